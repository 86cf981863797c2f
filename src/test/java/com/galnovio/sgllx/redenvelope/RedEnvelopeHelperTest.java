/*
 * Checks RedEnvelopeHelper against RedEnvelopeTools, which keeps one ledger per application
 * context. Each test runs in its own Robolectric application, so it starts from a new ledger.
 * Envelope amounts, the withdrawal size and config flags are read from JVM system properties,
 * which some tests set. Most jobs only call back after login.
 */
package com.galnovio.sgllx.redenvelope;

import static com.yoloogames.gaming.toolbox.RedEnvelopeType.Default;
import static com.yoloogames.gaming.toolbox.RedEnvelopeType.InGaming;
import static com.yoloogames.gaming.toolbox.RedEnvelopeType.Pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yoloogames.gaming.toolbox.RedEnvelopeTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RedEnvelopeHelper helper = new RedEnvelopeHelper();
    private final RecordingListener got = new RecordingListener();

    /**
     * Runs after every test, passing or failing, because system properties are shared by the whole
     * JVM and would otherwise leak into later tests.
     */
    @After
    public void clearConfig() {
        System.clearProperty("W1");
        System.clearProperty("flag");
    }

    @Test
    public void loginPassesOnWhatTheServiceGave() {
        helper.login(context, got);
        // The very config object of this application's RedEnvelopeTools instance is expected to be
        // passed on.
        assertEquals(Arrays.asList(true, true, 0, RedEnvelopeTools.getInstance(context).getConfig()), got.last());
    }

    @Test
    public void claimOne() {
        helper.login(context, got);
        helper.claimRedEnvelope(context, InGaming, 1, "level", got);
        // Claiming does not credit the balance; the callback gives isPlaying false, success, and
        // the 100 amount of one envelope.
        assertEquals(Arrays.asList(false, true, 100), got.last());
    }

    @Test
    public void claimSeveral() {
        helper.login(context, got);
        helper.claimMultipleRedEnvelope(context, Pass, 3, "level", got);
        // Three envelopes are queued, but the balance is still 0 because nothing has been opened
        // yet.
        assertEquals(Arrays.asList(false, 3, true, 0), got.last());
    }

    @Test
    public void openCreditsTheAccountBalanceOnlyWithAnUnopenedEnvelopeOfThatType() {
        openedBalance(2);
        // After two opens of 100, the second reports amount 100 and balance 200.
        assertEquals(Arrays.asList(100, 200), got.last());
        assertEquals(200, helper.getAccountBalance(context));
        // There is no unopened Pass envelope, so the helper is expected to make no call at all,
        // not even onFailure.
        helper.openRedEnvelope(context, Pass, got);
        assertEquals(4, got.calls.size()); // login, claim, two opens: no callback for Pass
    }

    @Test
    public void withdrawTakesW1OrElse10000OnlyWhenTheBalanceCoversIt() {
        // Three opens leave 300, short of the default withdrawal of 10000.
        openedBalance(3);
        helper.applyForWithdrawal(context, "account", "name", "13800000000", got);
        assertEquals(5, got.calls.size()); // login, claim, three opens: no callback for 10000
        assertEquals(300, helper.getAccountBalance(context));
        System.setProperty("W1", "300");
        helper.applyForWithdrawal(context, "account", "name", "13800000000", got);
        // With W1 set to 300 the whole balance is withdrawn, so the third callback argument, the
        // new balance, is 0.
        assertEquals(0, got.last().get(2));
        assertEquals(0, helper.getAccountBalance(context));
    }

    @Test
    public void withdrawalRecordsAreJoinedWithoutATrailingSeparator() {
        System.setProperty("W1", "100");
        openedBalance(2);
        // Before any withdrawal, the records come back as the empty string.
        helper.getAllWithdrawalRecords(context, got);
        assertEquals(Arrays.asList(""), got.last());
        helper.applyForWithdrawal(context, "account", "name", "13800000000", got);
        helper.applyForWithdrawal(context, "account", "name", "13800000000", got);
        helper.getAllWithdrawalRecords(context, got);
        // Records are joined as orderId*timestamp*amount with & between them, and order ids count
        // up from WD1 in the order the withdrawals were made.
        assertTrue(((String) got.last().get(0)).matches("WD1\\*\\d+\\*100&WD2\\*\\d+\\*100"));
    }

    @Test
    public void envelopeTypeFromNumber() {
        assertEquals(InGaming, helper.getRedEnvelopeType(1));
        assertEquals(Pass, helper.getRedEnvelopeType(2));
        // Any number other than 1 or 2, here 0 and -1, is expected to give Default.
        assertEquals(Default, helper.getRedEnvelopeType(0));
        assertEquals(Default, helper.getRedEnvelopeType(-1));
    }

    @Test
    public void configFlagOrItsDefault() {
        // While unset, the flag falls back to its default; once the system property is set to
        // "false", it is read as false.
        assertTrue(helper.GalnovioConfigGetBoolean("flag", true));
        System.setProperty("flag", "false");
        assertFalse(helper.GalnovioConfigGetBoolean("flag", true));
    }

    /**
     * While the helper has not logged in, each job is expected to be skipped without a callback.
     */
    @Test
    public void gatedCallsBeforeLoginGetNoCallback() {
        helper.claimRedEnvelope(context, InGaming, 1, "level", got);
        helper.claimMultipleRedEnvelope(context, InGaming, 2, "level", got);
        helper.openRedEnvelope(context, InGaming, got);
        helper.applyForWithdrawal(context, "account", "name", "13800000000", got);
        helper.getAllWithdrawalRecords(context, got);
        assertTrue(got.calls.isEmpty());
    }

    /** Logs in, claims envelopes of 100 and opens them all. */
    private void openedBalance(int envelopes) {
        // Each envelope is 100 unless an amount.InGaming property is set, so the balance ends at
        // 100 times the number of envelopes.
        helper.login(context, got);
        helper.claimMultipleRedEnvelope(context, InGaming, envelopes, "level", got);
        for (int i = 0; i < envelopes; i++) {
            helper.openRedEnvelope(context, InGaming, got);
        }
    }
}
