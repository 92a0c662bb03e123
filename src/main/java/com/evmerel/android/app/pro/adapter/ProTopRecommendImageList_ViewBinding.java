/*
 * Connects the four annotated view fields of a ProTopRecommendImageList to views found in a given
 * layout, and clears them again on unbind. The constructor fails if any of the four ids is missing
 * or has the wrong view type. unbind may run only once per binding and throws
 * IllegalStateException on a second call.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProTopRecommendImageList_ViewBinding implements Unbinder {
    private ProTopRecommendImageList target;

    @UiThread
    public ProTopRecommendImageList_ViewBinding(ProTopRecommendImageList target, View source) {
        this.target = target;

        target.mReportImage = Utils.findRequiredViewAsType(source, R.id.id_report_image, "field 'mReportImage'", ImageView.class);
        target.mReportTitle = Utils.findRequiredViewAsType(source, R.id.id_report_title, "field 'mReportTitle'", TextView.class);
        target.mGeneralPrice = Utils.findRequiredViewAsType(source, R.id.id_general_price, "field 'mGeneralPrice'", TextView.class);
        target.mProPrice = Utils.findRequiredViewAsType(source, R.id.id_pro_price, "field 'mProPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProTopRecommendImageList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeat call is caught by the check above.
        this.target = null;

        target.mReportImage = null;
        target.mReportTitle = null;
        target.mGeneralPrice = null;
        target.mProPrice = null;
    }
}
