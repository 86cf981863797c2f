/*
 * Runs each red-envelope job of RedEnvelopeHelper once, as a game would, using one helper and one
 * recording listener. After each job it prints the callback that job produced, or that it produced
 * none. The order matters: login comes first, then claims that queue envelopes of type 1, then
 * four opens that credit them. The withdrawal comes last and, going by RedEnvelopeHelperTest, only
 * calls back when the balance covers the W1 amount or 10000.
 */
package com.galnovio.sgllx.redenvelope;

import android.content.Context;

import com.yoloogames.gaming.toolbox.RedEnvelopeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game scripts' part: calls each red-envelope job once, in a game's order, and prints what the
 * listener receives. Run: mvn -q test -Dtest=RedEnvelopeExample [-DW1=withdrawal amount]
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeExample {
    private final RecordingListener listener = new RecordingListener();
    /**
     * Counts the recorded calls already printed, so a job that calls nothing prints "no callback"
     * instead of repeating the previous job's result.
     */
    private int printed;

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        RedEnvelopeHelper helper = new RedEnvelopeHelper();
        helper.login(context, listener);
        print("login [isEnabled, isPaying, balance, config]");
        RedEnvelopeType type = helper.getRedEnvelopeType(1);
        helper.claimRedEnvelope(context, type, 1, "level-1", listener);
        print("claimRedEnvelope [isPlaying, result, amount]");
        helper.claimMultipleRedEnvelope(context, type, 3, "level-2", listener);
        print("claimMultipleRedEnvelope [isPlaying, count, result, balance]");
        // One envelope from the single claim plus three from the multiple claim make four, so each
        // open finds one, and at the default 100 each the balance reaches 400.
        for (int i = 0; i < 4; i++) {
            helper.openRedEnvelope(context, type, listener);
            print("openRedEnvelope [amount, balance]");
        }
        System.out.println("getAccountBalance: " + helper.getAccountBalance(context));
        // Without W1 set, the amount is 10000, above the 400 balance, so this normally prints no
        // callback.
        helper.applyForWithdrawal(context, "alipay-account", "Zhang San", "13800000000", listener);
        print("applyForWithdrawal [orderId, timestamp, balance]");
        helper.getAllWithdrawalRecords(context, listener);
        print("getAllWithdrawalRecords [records]");
        System.out.println("getRedEnvelopeType(1): " + type);
        System.out.println("GalnovioConfigGetBoolean(showAds, true): " + helper.GalnovioConfigGetBoolean("showAds", true));
    }

    private void print(String job) {
        System.out.println(job + ": " + (listener.calls.size() > printed ? listener.last() : "no callback"));
        printed = listener.calls.size();
    }
}
