// Stand-in for the game engine (Lime): the game's object; each call it gets is logged.
package org.haxe.lime;

import android.util.Log;

import java.util.Arrays;

public class HaxeObject {
	public Object call(String function, Object[] args) {
		Log.i("HaxeObject", function + " " + Arrays.toString(args));
		return null;
	}
}
