/*
 * Shows an info layout that fades in over two seconds, starts the ad SDK, and asks for storage and
 * phone-state permissions each time the activity starts. When the permission reply for request
 * code 1 arrives with two entries, the layout fades out, this activity finishes and
 * UnityPlayerActivity opens. Both fades run on the shared `main` view. onCreate must assign that
 * view before startAnim runs.
 */
package com.galnovio.sgllx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.anythink.core.api.ATSDK;

public class MainActivity extends Activity {
    private final String appId = "YOUR_ANYTHINK_APP_ID";
    private final String appKey = "YOUR_ANYTHINK_APP_KEY";
    /**
     * Set in onCreate and used by startAnim and endAnim. It must be assigned before either fade
     * starts, or startAnimation would be called on null.
     */
    private LinearLayout main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置debug模式, 仅供测试使用
        ATSDK.setNetworkLogDebug(true);
        ATSDK.init(MainActivity.this, appId, appKey);//appId 和 appKey
        setContentView(R.layout.activity_main);
        // setContentView must come first; otherwise findViewById finds nothing and startAnim fails
        // on a null view.
        main = findViewById(R.id.main);
        startAnim();
    }

    /**
     * 动态检测权限
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the request repeats each time.
        // Request code 1 links the reply to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only the counts are checked, so the fade-out starts whether the two permissions were
            // granted or denied. An empty reply (lengths 0) leaves the activity on screen.
            if (permissions.length == 2 && grantResults.length == 2) {
                endAnim();
            }
        }
    }

    /**
     * 信息页2秒淡入
     */
    private void startAnim() {

        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(2000);
        // Holds the view at full opacity after the fade instead of snapping back to the start
        // value.
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        main.startAnimation(aa);
    }

    /**
     * 信息页2秒淡出后退出并进入游戏
     */
    private void endAnim() {
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(2000);
        // Keeps the view transparent after the fade, so it does not reappear before the next
        // screen opens.
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish() takes effect later, so the following startActivity still runs. This
                // activity drops out of the back stack, and Back from the game does not return
                // here.
                finish();
                startActivity(new Intent(MainActivity.this, UnityPlayerActivity.class));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        main.startAnimation(aa);
    }
}
