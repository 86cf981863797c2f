package com.galnovio.sgllx.redenvelope;

/**
 * The boxed Integers from RedEnvelopeTools are passed through unchanged without unboxing.
 */
public interface OpenRedEnvelopeListener {
    /**
     * 拆红包成功时调用
     * @param amount 领取到的正式场红包金额   当体验场模式下时，该字段无意义
     * @param accountBalance 账户余额
     */
    void onSuccess(Integer amount, Integer accountBalance);

    /**
     * 拆红包失败时调用
     */
    void onFailure(Exception e);
}
