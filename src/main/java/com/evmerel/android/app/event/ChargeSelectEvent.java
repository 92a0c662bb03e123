/*
 * Carries the chosen top-up price as text along with its list position.
 */
package com.evmerel.android.app.event;

/** A top-up amount picked in the list: its price and position. */
public class ChargeSelectEvent {

    private final String money;
    private final int position;

    public ChargeSelectEvent(String money, int position) {
        this.money = money;
        this.position = position;
    }

    /**
     * The float and double forms go through String.valueOf, so 30f becomes "30.0", not "30".
     */
    public ChargeSelectEvent(float money, int position) {
        this(String.valueOf(money), position);
    }

    public ChargeSelectEvent(double money, int position) {
        this(String.valueOf(money), position);
    }

    public String getMoney() {
        return money;
    }

    public int getPosition() {
        return position;
    }
}
