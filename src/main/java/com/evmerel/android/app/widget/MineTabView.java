package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A count tab of the Mine page (subscriptions, following, fans, T-money): the number on top and
 * its label below, the same two-line tab as {@link AuthorTabView}.
 */
public class MineTabView extends AuthorTabView {

    public MineTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
