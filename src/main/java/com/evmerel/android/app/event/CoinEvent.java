/*
 * Holds a title and a coin amount. They come either from a WealthPop's title and wealth or
 * directly from the caller, and both fields stay public and mutable.
 */
package com.evmerel.android.app.event;

import com.evmerel.android.app.network.WealthPop;

public class CoinEvent {

    public String eventTitle;
    public int coin;

    /**
     * Reads both values once, so later changes to the WealthPop are not reflected here.
     */
    public CoinEvent(WealthPop wealth) {
        this.eventTitle = wealth.getTitle();
        this.coin = wealth.getWealth();
    }

    public CoinEvent(String eventTitle, int coin) {
        this.eventTitle = eventTitle;
        this.coin = coin;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
