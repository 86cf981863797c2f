/*
 * Each method fetches the RedEnvelopeTools instance for the given context and forwards the
 * caller's request to it. The result goes back unchanged through the matching listener interface
 * of this package, except for withdrawal records, which are flattened into one string. Claiming,
 * opening, withdrawing and record fetching first check isEnabled. When that check fails, or no
 * unopened envelope exists, or the balance is below the withdrawal amount, the method just
 * returns. Neither listener callback fires then, so callers get no reply at all.
 * getRedEnvelopeType turns the caller's integer codes into RedEnvelopeType values.
 */
package com.galnovio.sgllx.redenvelope;

import android.content.Context;
import android.util.Log;

import com.yoloogames.gaming.GalnovioConfig;
import com.yoloogames.gaming.toolbox.RedEnvelopeConfig;
import com.yoloogames.gaming.toolbox.RedEnvelopeTools;
import com.yoloogames.gaming.toolbox.RedEnvelopeType;
import com.yoloogames.gaming.toolbox.RedEnvelopeWithdrawalRecord;

import java.util.List;

public class RedEnvelopeHelper {
    private RedEnvelopeTools redEnvelopeTools;
    //设置默认的提现金额
    public static int withdrawalNum = 10000;

    public void initRedEnvelopeTools(RedEnvelopeTools redEnvelopeTools){
        this.redEnvelopeTools = redEnvelopeTools;
    }

    /**
     * No isEnabled check here, since login's success callback itself reports isEnabled. Both
     * outcomes are forwarded unchanged.
     */
    public void login(Context context, LoginListener loginListener){
        RedEnvelopeTools tools = RedEnvelopeTools.getInstance(context);
        tools.login(new RedEnvelopeTools.LoginListener() {
            @Override
            public void onSuccess(boolean isEnabled, boolean isPaying, int accountBalance, RedEnvelopeConfig config) {
                loginListener.onSuccess(isEnabled, isPaying, accountBalance, config);
            }
            @Override
            public void onFailure(Exception e) {
                loginListener.onFailure(e);
            }
        });
    }


    public void claimRedEnvelope(Context context, RedEnvelopeType type, int matchNum, String pos,ClaimRedEnvelopeListener listener){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        // When disabled, the listener gets neither onSuccess nor onFailure.
        if(tools.isEnabled()){
            tools.claimRedEnvelope(type, matchNum, pos,new RedEnvelopeTools.ClaimRedEnvelopeListener() {
                @Override
                public void onSuccess(boolean isPlaying, boolean result, int amount) {
                    listener.onSuccess(isPlaying, result, amount);
                }
                @Override
                public void onFailure(Exception e) {
                    listener.onFailure(e);
                }

            });
        }
    }

    public void claimMultipleRedEnvelope(Context context, RedEnvelopeType type, int matchNum, String pos, ClaimMultipleRedEnvelopeListener listener){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        // Same gate as claimRedEnvelope: if disabled, the method returns without calling the
        // listener.
        if(tools.isEnabled()){
            tools.claimMultipleRedEnvelope(type, matchNum, pos, new RedEnvelopeTools.ClaimMultipleRedEnvelopeListener() {
                @Override
                public void onSuccess(boolean isPlaying, int count, boolean result, int accountBalance) {
                    listener.onSuccess(isPlaying, count, result, accountBalance);
                }

                @Override
                public void onFailure(Exception e) {
                    listener.onFailure(e);
                }
            });
        }
    }

    public void openRedEnvelope(Context context, RedEnvelopeType type, OpenRedEnvelopeListener listener){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        if(tools.isEnabled()){
            // Also requires an unopened envelope of this type. Without one, the call ends
            // silently.
            if(tools.hasUnopenedRedEnvelope(type)){
                tools.openRedEnvelope(type, new RedEnvelopeTools.OpenRedEnvelopeListener() {
                    @Override
                    public void onSuccess(Integer amount, Integer accountBalance) {
                        listener.onSuccess(amount, accountBalance);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                });
            }
        }
    }

    public int getAccountBalance(Context context){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        return tools.getAccountBalance();
    }

    public void applyForWithdrawal(Context context, String account, String name, String mobile, ApplyForWithdrawalListener listener){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        // The amount is read and logged before the isEnabled check, so it is logged even when
        // nothing is requested.
        int num = tools.getConfig().getInt("W1",withdrawalNum);
        Log.i("提现", "applyForWithdrawal: " + num);
        if(tools.isEnabled()){
            int balance = tools.getAccountBalance();
            // Example: balance 9999 against num 10000 sends nothing and calls no callback. With
            // balance 12000, exactly 10000 is requested, not the whole balance.
            if(balance >= num){
                tools.applyForWithdrawal(account, name, mobile, num, new RedEnvelopeTools.ApplyForWithdrawalListener() {
                    @Override
                    public void onSuccess(String orderId, String timestamp, Integer accountBalance) {
                        listener.onSuccess(orderId,timestamp,accountBalance);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                });
            }
        }
    }

    public void getAllWithdrawalRecords(Context context, GetAllWithdrawalRecordsListener listener){
        RedEnvelopeTools tools  = RedEnvelopeTools.getInstance(context);
        if(tools.isEnabled()){
            tools.getAllWithdrawalRecords(new RedEnvelopeTools.GetAllWithdrawalRecordsListener() {
                @Override
                public void onSuccess(List<RedEnvelopeWithdrawalRecord> records) {
                    // Each record becomes orderId*timestamp*amount, e.g. two records give
                    // "A*t1*5&B*t2*7". An empty list passes "" to onSuccess.
                    StringBuilder result = new StringBuilder();
                    for(int i = 0; i < records.size(); i++){
                        result.append(records.get(i).getOrderId());
                        result.append("*");
                        result.append(records.get(i).getTimestamp());
                        result.append("*");
                        result.append(records.get(i).getAmount());
                        // The separator goes only between records, so the string has no trailing
                        // '&'.
                        if(i < records.size() - 1){
                            result.append("&");
                        }
                    }
                    listener.onSuccess(result.toString());
                }

                @Override
                public void onFailure(Exception e) {
                    listener.onFailure(e);
                }
            });
        }
    }

    /**
     * 1 maps to InGaming, 2 to Pass, and every other value, including 0 and negatives, to Default.
     */
    public RedEnvelopeType getRedEnvelopeType(int i){
        switch (i){
            case 1:
                return RedEnvelopeType.InGaming;
            case 2:
                return RedEnvelopeType.Pass;
            default:
                return RedEnvelopeType.Default;
        }
    }

    /**
     * Passes the key and fallback straight to the static GalnovioConfig.getBoolean lookup. It uses
     * no state of this helper.
     */
    public boolean GalnovioConfigGetBoolean(String key, boolean value) {
        return GalnovioConfig.getBoolean(key, value);
    }
}
