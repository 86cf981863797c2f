/*
 * Callback pair through which a withdrawal request reports its order or its error.
 */
package com.galnovio.sgllx.redenvelope;

public interface ApplyForWithdrawalListener {

    /**
     * 提现成功时调用
     */
    void onSuccess(String orderId, String timestamp, Integer accountBalance);

    /**
     * 提现失败时调用
     */
    void onFailure(Exception e);


}
