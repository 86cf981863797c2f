package com.galnovio.sgllx.redenvelope;

/**
 * In the signature, result comes before amount. Callbacks arrive only when red envelopes are
 * enabled.
 */
public interface ClaimRedEnvelopeListener {

    /**
     * 领取成功时调用
     * @param isPlaying 体验场标志     true: 体验场红包  false: 正式场红包
     * @param result 领取结果          true表示领取红包成功，false表示领取红包失败
     * @param amount 红包金额
     */
    void onSuccess(boolean isPlaying, boolean result, int amount);

    /**
     * 领取失败时调用
     */
    void onFailure(Exception e);
}
