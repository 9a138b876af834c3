// Stand-in for another SDK, its work unknown: doLoad only logs.
package eagle.simple.sdks.bridge.admod;

import android.app.Activity;
import android.util.Log;

public class Main {
	public static void doLoad(Activity activity) {
		Log.i("Main", "doLoad");
	}
}
