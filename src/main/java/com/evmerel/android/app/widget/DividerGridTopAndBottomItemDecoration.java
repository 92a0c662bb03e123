package com.evmerel.android.app.widget;

import android.content.Context;

/**
 * Grid gaps ({@link DividerGridItemDecoration}) with a gap above the first row and below the
 * last one as well.
 */
public class DividerGridTopAndBottomItemDecoration extends DividerGridItemDecoration {

    public DividerGridTopAndBottomItemDecoration(Context context, int horizontalSpace, int verticalSpace, int colorRes) {
        super(context, horizontalSpace, verticalSpace, 0, 1, 1, colorRes);
    }
}
