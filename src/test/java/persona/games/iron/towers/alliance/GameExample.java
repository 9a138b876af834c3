/*
 * Runs the game's Java entry points once in Robolectric and prints what they return instead of
 * asserting anything. Each batch of calls runs on a separate thread through fromGame, as the game
 * makes them. uiThreadRuns then drains the main looper so the work those calls posted has run. The
 * second batch depends on the manager that the first batch's initCAS builds.
 */
package persona.games.iron.towers.alliance;

import static persona.games.iron.towers.alliance.MainActivityTest.fromGame;
import static persona.games.iron.towers.alliance.MainActivityTest.uiThreadRuns;

import android.provider.Settings;

import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: launches MainActivity, then plays the game's part. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		// Sends every log line to the console, including the lines the HaxeObject and
		// FirebaseAnalytics stubs write.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Robolectric's device has no id of its own.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60");
		fromGame(() -> {
			System.out.println("device id: " + MainActivity.getAndroidId());
			MainActivity.logFirebaseEvent("level_start", "1");
			MainActivity.initCAS(new HaxeObject(), "app", false, false, false);
		});
		uiThreadRuns();
		fromGame(() -> {
			System.out.println("ready: " + MainActivity.isCASInterstitialReady("z") + " " + MainActivity.isCASRewardedReady("z"));
			MainActivity.showCASInterstitial("z");
			MainActivity.showCASRewarded("z");
			MainActivity.hideCASBanner();
		});
		uiThreadRuns();
	}
}
