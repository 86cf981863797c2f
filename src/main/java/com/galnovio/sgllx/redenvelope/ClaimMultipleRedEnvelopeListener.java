package com.galnovio.sgllx.redenvelope;

/**
 * In the signature, count comes before result, which differs from the order of the parameter tags.
 */
public interface ClaimMultipleRedEnvelopeListener {
    /**
     * 领取成功时调用
     * @param isPlaying 体验场标志     true: 体验场红包  false: 正式场红包
     * @param result 领取结果          true表示领取红包成功，false表示领取红包失败
     * @param count 领取到的红包个数   当结果为false时，内容无意义
     * @param accountBalance 账户余额
     */
    void onSuccess(boolean isPlaying, int count, boolean result, int accountBalance);

    /**
     * 领取失败时调用
     */
    void onFailure(Exception e);
}
