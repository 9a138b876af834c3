// Stand-in for the game engine's (Lime's) activity: it becomes Extension.mainActivity.
package org.haxe.lime;

import android.app.Activity;
import android.os.Bundle;

import org.haxe.extension.Extension;

public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Extension.mainActivity = this;
	}
}
