package com.evmerel.android.app.event;

/** The outcome of a payment (0 is success), posted to the screens that wait for it. */
public class PayEvent {
    private final int type;
    /** How it was paid ("wallet", "card"), the server's message and the order, where the sender has them. */
    private String payWay;
    private String message;
    private Object payOrder;
    /** The order of the payment in progress, set before its outcome is posted. */
    private static Object payOrderInfo;

    public PayEvent(int type) {
        this.type = type;
    }

    public PayEvent(int type, String payWay) {
        this(type);
        this.payWay = payWay;
    }

    public PayEvent(int type, String payWay, String message, Object payOrder) {
        this(type, payWay);
        this.message = message;
        this.payOrder = payOrder;
    }

    public static void setPayOrderInfo(Object info) {
        payOrderInfo = info;
    }

    public int getType() {
        return type;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getMessage() {
        return message;
    }

    public Object getPayOrder() {
        return payOrder;
    }
}
