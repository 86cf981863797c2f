/*
 * Follows the app from its launch intent through every screen it opens, one activity at a time,
 * printing each screen's view tree whenever it changes. For each screen it steps the main looper
 * one second at a time for at most ten seconds. During that time it grants any new permission
 * request and moves on as soon as a started activity with a component appears. The walk ends when
 * a screen opens nothing within its ten seconds. ScreensTest uses nextScreen in the same way, to
 * see which screen was opened.
 */
package com.galnovio.sgllx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

/**
 * The start: Robolectric plays the Android host. It launches the manifest's launcher activity,
 * allows what a screen asks for, lets time run, and follows each screen that another one opens,
 * printing what it shows. Run: mvn -q test -Dtest=Start [-Dactivity=class name to start from the game]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null unless the activity property is set; it is used once, on the first game screen, and
        // then cleared.
        String fromGame = System.getProperty("activity");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // Class.forName and asSubclass throw if the intent names an unknown class or a
            // non-activity, and that exception ends the run.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (fromGame != null && screen instanceof UnityPlayerActivity) {
                // Started from the game screen itself, so nextScreen below picks up the injected
                // screen like any other screen the game opens.
                screen.startActivity(new Intent().setClassName(app, fromGame));
                fromGame = null;
            }
            // The same request object stays the last one requested, so it is held across seconds
            // and answered only once; a new request is a new object.
            PermissionsRequest answered = null;
            String shown = "";
            // If no second finds a started screen, the last nextScreen call leaves next null and
            // the outer loop ends.
            for (int second = 0; second < 10; second++) {
                String now = screen.getClass().getSimpleName() + describe(screen.findViewById(android.R.id.content));
                if (!now.equals(shown)) {
                    System.out.println(shown = now);
                }
                PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                if (asked != null && asked != answered) {
                    System.out.println("allowed " + String.join(", ", asked.requestedPermissions));
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    answered = asked;
                }
                // Checked before idling, so a screen opened during setup or by the permission
                // answer is followed without waiting a second.
                if ((next = nextScreen(app)) != null) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    /** The next activity of the app's that was asked for, past the host's own (the permission dialog). */
    static Intent nextScreen(Application app) {
        Intent next;
        do {
            // getNextStartedActivity removes the intent it returns, so skipped intents without a
            // component are dropped for good.
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Builds a bracketed, nested description of the view followed by its children in order. For
     * example, a hidden TextView with id skip and text hi inside a frame with no id gives "
     * [FrameLayout [TextView #skip "hi" hidden]]".
     */
    private static String describe(View view) {
        StringBuilder out = new StringBuilder(" [").append(view.getClass().getSimpleName());
        // Views without an id have View.NO_ID, which is negative, so no resource name lookup is
        // tried for them.
        if (view.getId() > 0) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(" hidden");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.append(']').toString();
    }
}
