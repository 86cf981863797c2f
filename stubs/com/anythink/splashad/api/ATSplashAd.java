// Stand-in for the ad network's splash ad: the ad network is not here. It loads at once on the main
// looper, shows a placeholder ad in the container, ticks once a second for a few seconds and is
// dismissed when the time is up or the skip view is clicked. Without ATSDK.init there is no ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000L;
    private final ATAdInfo adInfo = new ATAdInfo();
    private final ATSplashAdListener listener;
    private CountDownTimer countDown;
    private boolean dismissed;

    public ATSplashAd(Activity activity, ViewGroup container, View skipView, String placementId,
                      ATSplashAdListener listener, long fetchAdTimeout) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> load(activity, container, skipView));
    }

    private void load(Activity activity, ViewGroup container, View skipView) {
        if (!ATSDK.isInitialized(activity)) {
            listener.onNoAdError(new AdError("ATSDK.init was not called for this app"));
            return;
        }
        listener.onAdLoaded();
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFC107);
        ad.setOnClickListener(v -> listener.onAdClick(adInfo));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skipView.setOnClickListener(v -> dismiss());
        listener.onAdShow(adInfo);
        countDown = new CountDownTimer(SHOW_MILLIS, 1000L) {
            public void onTick(long millisUntilFinished) {
                listener.onAdTick(millisUntilFinished);
            }

            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            countDown.cancel();
            listener.onAdDismiss(adInfo);
        }
    }
}
