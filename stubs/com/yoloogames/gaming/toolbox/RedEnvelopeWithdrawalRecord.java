// Stand-in for the red-envelope service's withdrawal record: the service is not here.
package com.yoloogames.gaming.toolbox;

public class RedEnvelopeWithdrawalRecord {
    private final String orderId;
    private final String timestamp;
    private final int amount;

    RedEnvelopeWithdrawalRecord(String orderId, String timestamp, int amount) {
        this.orderId = orderId;
        this.timestamp = timestamp;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getAmount() {
        return amount;
    }
}
