/*
 * Drives the app's screens under Robolectric and checks what each one shows and which screen it
 * opens next, through views, intents and the main looper's clock. Time only moves when a test
 * idles the main looper or advances the system clock, so every delay the screens use must be run
 * out explicitly. Opened screens are read with Start.nextScreen, which takes intents off the
 * application's started-activity queue. Each call consumes what it returns, so a later call only
 * sees newer starts. The splash tests first start MainActivity, because the splash ad only loads
 * once ATSDK.init has run for the application.
 */
package com.galnovio.sgllx;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The order matters: the requested array is compared element by element, so MainActivity is
     * expected to ask for storage first, then phone state.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartAsksForPermissionsThenOpensTheGame() {
        // The launch intent is resolved through the manifest, so the component check below also
        // confirms that MainActivity is the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The main view is expected to carry a 2000 ms animation both before and after the
        // permission answer.
        assertEquals(2000, main.findViewById(R.id.main).getAnimation().getDuration());
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // 0 is PERMISSION_GRANTED for both permissions, and the game is expected to open two
        // seconds later, not at once.
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        assertEquals(2000, main.findViewById(R.id.main).getAnimation().getDuration());
        assertOpensGame(main, 2);
    }

    @Test
    public void infoScreenStaysUntilBothAnswersOfRequestOneEvenDenied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Neither an empty answer to request 1 nor a full answer under code 2 counts, so after
        // three seconds the screen is still up and has started nothing.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        main.onRequestPermissionsResult(2, PERMISSIONS, new int[]{0, 0});
        idle(3);
        assertFalse(main.isFinishing());
        assertNull(Start.nextScreen(app));
        // Both answers being present for request 1 is enough to move on, even though each one is
        // -1 (PERMISSION_DENIED).
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1});
        assertOpensGame(main, 2);
    }

    @Test
    public void gameScreenShowsTheUnityPlayer() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The first child of the content frame is the view that setContentView installed.
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
    }

    @Test
    public void splashAdShowsWithItsCountdownAndSkipOpensTheGame() {
        SplashAdShowActivity splash = splashAfterAppStart();
        // Exactly one view, the ad, is expected in the container once the ad's posted load has run
        // during setup.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Any whole-second count from 0 to 5 is accepted, because the label depends on how far the
        // ad's 5000 ms countdown has got.
        assertTrue(skip.getText().toString().matches("跳过\\([0-5]s\\)"));
        skip.performClick();
        assertOpensGame(splash, 0);
    }

    @Test
    public void countdownShowsWholeSecondsTruncatedAndTimeUpOpensTheGame() {
        SplashAdShowActivity splash = splashAfterAppStart();
        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        // 1001 ms in, the 5000 ms countdown has 3999 ms left, which the label must show as 3s with
        // the fraction dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        idle(0);
        assertEquals("跳过(3s)", skip.getText().toString());
        // 3000 ms more leaves 999 ms, shown as 0s; the one further second in assertOpensGame lets
        // the countdown finish and dismiss the ad.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        idle(0);
        assertEquals("跳过(0s)", skip.getText().toString());
        assertOpensGame(splash, 1);
    }

    @Test
    public void withoutAnAdTheSplashOpensTheGameWithTheSkipLabelHidden() {
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
        // MainActivity is not started first here, so ATSDK.init has not run and no ad loads. The
        // skip label stays invisible and the game opens with no waiting.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_ad_skip).getVisibility());
        assertOpensGame(splash, 0);
    }

    @Test
    public void dismissedInTheBackgroundTheSplashOnlyFinishes() {
        SplashAdShowActivity splash = splashAfterAppStart();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, 1, null);
        // A cached importance makes the app's own process look as if it is in the background when
        // the ad is dismissed.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        splash.findViewById(R.id.splash_ad_skip).performClick();
        // The splash closes but starts nothing, so the game is not brought up from the background.
        assertTrue(splash.isFinishing());
        assertNull(Start.nextScreen(app));
    }

    /** The app starts (and so sets up the ad SDK); then the game opens the splash ad. */
    private SplashAdShowActivity splashAfterAppStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
    }

    /**
     * The main looper runs for the given seconds before checking. The first started activity with
     * a component must then be the game screen, and the screen that opened it must be finishing.
     */
    private void assertOpensGame(Activity from, int seconds) {
        idle(seconds);
        assertTrue(from.isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(), Start.nextScreen(app).getComponent().getClassName());
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task that falls due in that
     * span; 0 runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
