package com.galnovio.sgllx.redenvelope;

import com.yoloogames.gaming.toolbox.RedEnvelopeConfig;

/**
 * RedEnvelopeHelper.login forwards each call unchanged from RedEnvelopeTools.LoginListener, so
 * both signatures must stay identical.
 */
public interface LoginListener {
    /**
     * 登录成功时调用
     * @param isEnabled boolean 红包开关状态
     * @param isPaying boolean 体验场次数是否用完   只有在体验场模式下调用
     * @param accountBalance int 账户余额   只有在真实场模式下调用
     * @param config RedEnvelopeConfig 红包配置
     */
    void onSuccess(boolean isEnabled, boolean isPaying, int accountBalance, RedEnvelopeConfig config);
    /**
     * 登录失败时调用
     */
    void onFailure(Exception e);

}
