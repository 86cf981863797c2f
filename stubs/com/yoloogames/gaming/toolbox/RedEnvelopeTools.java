// Stand-in for the red-envelope (cash reward and withdrawal) service's SDK: the service, its server
// and sign-in are not here. It keeps a small ledger per app, in the formal mode only (isPlaying is
// always false), and answers at once from the calls made.
package com.yoloogames.gaming.toolbox;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

public class RedEnvelopeTools {
    private static final Map<Context, RedEnvelopeTools> instances = new WeakHashMap<>();
    private final RedEnvelopeConfig config = new RedEnvelopeConfig();
    private final Map<RedEnvelopeType, Queue<Integer>> unopened = new EnumMap<>(RedEnvelopeType.class);
    private final List<RedEnvelopeWithdrawalRecord> records = new ArrayList<>();
    private boolean enabled;
    private int balance;

    public interface LoginListener {
        void onSuccess(boolean isEnabled, boolean isPaying, int accountBalance, RedEnvelopeConfig config);

        void onFailure(Exception e);
    }

    public interface ClaimRedEnvelopeListener {
        void onSuccess(boolean isPlaying, boolean result, int amount);

        void onFailure(Exception e);
    }

    public interface ClaimMultipleRedEnvelopeListener {
        void onSuccess(boolean isPlaying, int count, boolean result, int accountBalance);

        void onFailure(Exception e);
    }

    public interface OpenRedEnvelopeListener {
        void onSuccess(Integer amount, Integer accountBalance);

        void onFailure(Exception e);
    }

    public interface ApplyForWithdrawalListener {
        void onSuccess(String orderId, String timestamp, Integer accountBalance);

        void onFailure(Exception e);
    }

    public interface GetAllWithdrawalRecordsListener {
        void onSuccess(List<RedEnvelopeWithdrawalRecord> records);

        void onFailure(Exception e);
    }

    public static synchronized RedEnvelopeTools getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new RedEnvelopeTools());
    }

    public void login(LoginListener listener) {
        enabled = true;
        // Formal mode only: the trial (体验场) plays count as used up.
        listener.onSuccess(enabled, true, balance, config);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void claimRedEnvelope(RedEnvelopeType type, int matchNum, String pos, ClaimRedEnvelopeListener listener) {
        listener.onSuccess(false, true, add(type));
    }

    public void claimMultipleRedEnvelope(RedEnvelopeType type, int matchNum, String pos,
                                         ClaimMultipleRedEnvelopeListener listener) {
        int count = Math.max(matchNum, 0);
        for (int i = 0; i < count; i++) {
            add(type);
        }
        listener.onSuccess(false, count, count > 0, balance);
    }

    private int add(RedEnvelopeType type) {
        int amount = config.getInt("amount." + type, 100);
        unopened.computeIfAbsent(type, t -> new ArrayDeque<>()).add(amount);
        return amount;
    }

    public boolean hasUnopenedRedEnvelope(RedEnvelopeType type) {
        Queue<Integer> waiting = unopened.get(type);
        return waiting != null && !waiting.isEmpty();
    }

    public void openRedEnvelope(RedEnvelopeType type, OpenRedEnvelopeListener listener) {
        if (!hasUnopenedRedEnvelope(type)) {
            listener.onFailure(new IllegalStateException("no unopened red envelope of type " + type));
            return;
        }
        int amount = unopened.get(type).remove();
        balance += amount;
        listener.onSuccess(amount, balance);
    }

    public int getAccountBalance() {
        return balance;
    }

    public RedEnvelopeConfig getConfig() {
        return config;
    }

    public void applyForWithdrawal(String account, String name, String mobile, int amount,
                                   ApplyForWithdrawalListener listener) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            listener.onFailure(new IllegalArgumentException("account, name and mobile are required"));
            return;
        }
        balance -= amount;
        RedEnvelopeWithdrawalRecord record = new RedEnvelopeWithdrawalRecord(
                "WD" + (records.size() + 1), String.valueOf(System.currentTimeMillis()), amount);
        records.add(record);
        listener.onSuccess(record.getOrderId(), record.getTimestamp(), balance);
    }

    public void getAllWithdrawalRecords(GetAllWithdrawalRecordsListener listener) {
        listener.onSuccess(new ArrayList<>(records));
    }
}
