/*
 * Callback that receives all withdrawal records flattened into one string, or the fetch error.
 */
package com.galnovio.sgllx.redenvelope;

public interface GetAllWithdrawalRecordsListener {

    /**
     * 获取提现记录成功时调用
     * @param records 提现记录，字段以"*"分隔，记录以"&"分隔
     */
    void onSuccess(String records);

    /**
     * 获取提现记录失败时调用
     */
    void onFailure(Exception e);


}
