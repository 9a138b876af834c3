// Stand-in for the game engine (Lime): holds the game's activity.
package org.haxe.extension;

import android.app.Activity;

public class Extension {
	public static Activity mainActivity;
}
