/*
 * Shows a splash ad in a layout container as soon as the activity is created. The skip label stays
 * hidden until the ad reports it has loaded, is showing or is counting down. Either a load failure
 * or a dismissal finishes this activity. In both cases UnityPlayerActivity opens only if the app's
 * process is still in the foreground. The ATSplashAd listener callbacks are the only route out of
 * this screen.
 */
package com.galnovio.sgllx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

public class SplashAdShowActivity extends Activity {
    private RelativeLayout splash;
    private final String placementId = "YOUR_ANYTHINK_PLACEMENT_ID";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash_ad_show);
        splash = findViewById(R.id.splash);
        // Must follow setContentView, because show looks up the ad container and the skip label
        // from that layout.
        this.show();
    }

    private void startAnim() {
        AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
        aa.setDuration(2000L);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.splash.startAnimation(aa);
    }

    public void show() {
        FrameLayout splashContainer = this.findViewById(R.id.splash_ad_container);
        TextView skipView = this.findViewById(R.id.splash_ad_skip);
        // An invisible view takes no taps, so skip cannot be pressed before any ad callback
        // arrives.
        skipView.setVisibility(View.INVISIBLE);
        // The ad writes into splashContainer and uses skipView as its skip control. Progress and
        // the exit are reported through the listener below.
        new ATSplashAd(this,splashContainer, skipView, placementId, new ATSplashAdListener() {
            public void onAdLoaded() {
                skipView.setVisibility(View.VISIBLE);
                Log.i("SplashAdShowActivity", "onAdLoaded---------");
            }

            public void onNoAdError(AdError adError) {
                Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.printStackTrace());
                // The activity finishes first, then the foreground check runs. If the user left
                // the app while the ad was loading, the game is not opened and this screen still
                // closes.
                SplashAdShowActivity.this.finish();
                if (SplashAdShowActivity.this.isRunningForeground()) {
                    SplashAdShowActivity.this.gotoUnityPlayer();
                }

            }

            public void onAdShow(ATAdInfo atAdInfo) {
                skipView.setVisibility(View.VISIBLE);
                Log.i("SplashAdShowActivity", "onAdShow---------");
            }

            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i("SplashAdShowActivity", "onAdClick---------");
            }

            public void onAdDismiss(ATAdInfo atAdInfo) {
                Log.i("SplashAdShowActivity", "onAdDismiss---------");
                SplashAdShowActivity.this.finish();
                if (SplashAdShowActivity.this.isRunningForeground()) {
                    SplashAdShowActivity.this.gotoUnityPlayer();
                }

            }

            public void onAdTick(long millisUntilFinished) {
                skipView.setVisibility(View.VISIBLE);
                Log.i("SplashAdShowActivity", "onAdTick---------：" + millisUntilFinished);
                // Integer division truncates the countdown, e.g. 4300 ms gives "跳过(4s)" and 999 ms
                // gives "跳过(0s)".
                skipView.setText("跳过(" + millisUntilFinished / 1000L + "s)");
            }
        }, 5000L);
    }

    /**
     * Opens the game without finishing this activity. Both callers call finish() before this.
     */
    private void gotoUnityPlayer() {
        this.startActivity(new Intent(this, UnityPlayerActivity.class));
    }

    /**
     * Scans the running processes for one whose name equals this app's process name and whose
     * importance is IMPORTANCE_FOREGROUND. It returns false if none match, e.g. after the user
     * switched to another app during the ad.
     */
    protected boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        // 当前进程处于前台
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : activityManager.getRunningAppProcesses()) {
            // Both conditions must hold on the same entry. A foreground process with a different
            // name, or this process in the background, does not count.
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcessInfo.processName.equals(this.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
