/*
 * Exposes the MKLoader spinner under an app class name; all three constructors pass straight to
 * MKLoader, so layout attributes are handled there.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The app's loading spinner in layouts: the MKLoader view.
 */
public class MyMKLoader extends MKLoader {

    public MyMKLoader(Context context) {
        super(context);
    }

    public MyMKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMKLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
