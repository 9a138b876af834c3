/*
 * Robolectric tests of MainActivity's static bridge for the game. Each test launches a fresh
 * activity and calls the bridge from a separate thread, as the game does. It then idles the main
 * looper so the work those calls posted runs. Outcomes are checked mostly through ShadowLog lines
 * that the HaxeObject, FirebaseAnalytics and banner stubs write.
 */
package persona.games.iron.towers.alliance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;

import java.util.List;
import java.util.stream.Collectors;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void launch() {
		// cas is static and outlives a test, so it is cleared here; otherwise
		// adsAreReadyOnlyOnceTheManagerIsBuilt could see a manager built by an earlier test.
		MainActivity.cas = null;
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** Calls as the game does, from a thread of its own. */
	static void fromGame(Runnable call) throws Exception {
		Thread game = new Thread(call);
		game.start();
		// join waits for the call to return, so anything it posted to the main looper is queued
		// but has not run yet.
		game.join();
	}

	static void uiThreadRuns() {
		// Runs everything queued on Robolectric's paused main looper; until then, posted work
		// stays pending, which the tests check between steps.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void initCas() throws Exception {
		// Afterwards, cas is set and tests go on to read casCallback and bannerView.
		fromGame(() -> MainActivity.initCAS(new HaxeObject(), "app", false, false, false));
		uiThreadRuns();
	}

	private static List<String> logs(String tag) {
		// A null tag keeps every line; the messages are in logging order and include everything
		// logged since the test began or since ShadowLog.clear().
		return ShadowLog.getLogs().stream().filter(log -> tag == null || tag.equals(log.tag)).map(log -> log.msg)
				.collect(Collectors.toList());
	}

	@Test
	public void launchSetsUpTheEngineAfterTheOtherSdkAndAsksForNotifying() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		assertSame(activity, Extension.mainActivity);
		List<String> logs = logs(null);
		// Requires doLoad to appear before the Firebase init line; the >= 0 check stops a missing
		// doLoad (index -1) from passing.
		assertTrue(logs.indexOf("doLoad") >= 0 && logs.indexOf("doLoad") < logs.indexOf("INIT FIREBASE [JAVA]"));
		assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void launchDoesNotAskForGrantedNotifications() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		// A second activity is needed because the one from launch was created before the grant;
		// null means no request was made.
		assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
	}

	@Test
	public void deviceIdIsTheAndroidId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		assertEquals("device-7", MainActivity.getAndroidId());
	}

	@Test
	public void eventIsLoggedOnTheUiThreadUnderData() throws Exception {
		fromGame(() -> MainActivity.logFirebaseEvent("level_up", "5"));
		// Nothing is logged yet, so logFirebaseEvent must post its work rather than log on the
		// game's thread.
		assertEquals(List.of(), logs("FirebaseAnalytics"));
		uiThreadRuns();
		// The stub logs the name and then Bundle.toString(), so one parameter data = "5" prints as
		// Bundle[{data=5}].
		assertEquals(List.of("level_up Bundle[{data=5}]"), logs("FirebaseAnalytics"));
	}

	@Test
	public void initCasKeepsTheReceiverAndBuildsOnTheUiThread() throws Exception {
		HaxeObject receiver = new HaxeObject();
		fromGame(() -> MainActivity.initCAS(receiver, "app", false, false, false));
		assertSame(receiver, MainActivity.haxeObject);
		// The receiver is stored on the calling thread, while the manager is only built once the
		// looper runs.
		assertNull(MainActivity.cas);
		uiThreadRuns();
		assertNotNull(MainActivity.cas);
	}

	@Test
	public void adsAreReadyOnlyOnceTheManagerIsBuilt() throws Exception {
		assertFalse(MainActivity.isCASInterstitialReady("zone") || MainActivity.isCASRewardedReady("zone"));
		initCas();
		// The stub manager is ready only for types passed to withAdTypes, so this needs both
		// Interstitial and Rewarded to be requested.
		assertTrue(MainActivity.isCASInterstitialReady("zone") && MainActivity.isCASRewardedReady("zone"));
	}

	@Test
	public void interstitialShowsWithNoRewardOrFails() throws Exception {
		initCas();
		// Drops the onBannerLoaded and onPaid lines logged during initCas.
		ShadowLog.clear();
		fromGame(() -> MainActivity.showCASInterstitial("zone"));
		uiThreadRuns();
		// The stub never fails a loaded ad, so the failure path is driven directly.
		MainActivity.casCallback.onShowFailed("no fill");
		// onPaid [0.001] is the stub's CPM of 1.0 divided by 1000.
		assertEquals(List.of("onShown []", "onPaid [0.001]", "onClosed []", "onFailed []"), logs("HaxeObject"));
	}

	@Test
	public void rewardedShowsAndRewards() throws Exception {
		initCas();
		ShadowLog.clear();
		fromGame(() -> MainActivity.showCASRewarded("zone"));
		uiThreadRuns();
		assertEquals(List.of("onShown []", "onPaid [0.001]", "onCompleted []", "onClosed []"), logs("HaxeObject"));
	}

	@Test
	public void eachImpressionEarnsCpmOverAThousand() throws Exception {
		initCas();
		ShadowLog.clear();
		((AdPaidCallback) MainActivity.casCallback).onAdRevenuePaid(new AdStatusHandler(2.5, 1));
		assertEquals(List.of("onPaid [0.0025]"), logs("HaxeObject"));
	}

	@Test
	public void bannerLoadsAtTheBottomAndHides() throws Exception {
		initCas();
		View banner = MainActivity.bannerView;
		assertTrue(banner.getHeight() > 0);
		// The banner's bottom equal to its parent's height places it at the bottom edge.
		assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());
		// The stub reports the load and then the impression from onLayout, so the height it
		// reports is the laid-out one.
		assertEquals(List.of("onBannerLoaded [" + banner.getHeight() + "]", "onPaid [0.001]"), logs("HaxeObject"));
		fromGame(MainActivity::hideCASBanner);
		uiThreadRuns();
		// isShown is false once the banner or any of its ancestors is not visible.
		assertFalse(banner.isShown());
	}
}
