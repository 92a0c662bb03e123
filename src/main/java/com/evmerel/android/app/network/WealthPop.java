package com.evmerel.android.app.network;

/**
 * A "wealth_pop" action of a response: a reward the user earned, with its title and amount.
 */
public class WealthPop {

    private String title;
    private int wealth;

    public String getTitle() {
        return title;
    }

    public int getWealth() {
        return wealth;
    }
}
