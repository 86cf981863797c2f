/*
 * Records every callback as one list of its arguments, in the order the calls arrive, so a test
 * can compare the newest with Arrays.asList of the expected values. Failures are recorded the same
 * way, as a one-item list holding the exception.
 */
package com.galnovio.sgllx.redenvelope;

import com.yoloogames.gaming.toolbox.RedEnvelopeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records every callback's arguments, for the tests and the example. */
class RecordingListener implements LoginListener, ClaimRedEnvelopeListener, ClaimMultipleRedEnvelopeListener,
        OpenRedEnvelopeListener, ApplyForWithdrawalListener, GetAllWithdrawalRecordsListener {
    final List<List<Object>> calls = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded, so a caller that may get no
     * callback checks calls.size() first.
     */
    List<Object> last() {
        return calls.get(calls.size() - 1);
    }

    public void onSuccess(boolean isEnabled, boolean isPaying, int accountBalance, RedEnvelopeConfig config) {
        calls.add(Arrays.asList(isEnabled, isPaying, accountBalance, config));
    }

    public void onSuccess(boolean isPlaying, boolean result, int amount) {
        calls.add(Arrays.asList(isPlaying, result, amount));
    }

    public void onSuccess(boolean isPlaying, int count, boolean result, int accountBalance) {
        calls.add(Arrays.asList(isPlaying, count, result, accountBalance));
    }

    public void onSuccess(Integer amount, Integer accountBalance) {
        calls.add(Arrays.asList(amount, accountBalance));
    }

    public void onSuccess(String orderId, String timestamp, Integer accountBalance) {
        calls.add(Arrays.asList(orderId, timestamp, accountBalance));
    }

    /**
     * Withdrawal records reach this listener as a single string, not as a list of record objects.
     */
    public void onSuccess(String records) {
        calls.add(Arrays.asList(records));
    }

    public void onFailure(Exception e) {
        calls.add(Arrays.asList(e));
    }
}
