/*
 * Fills QuestionAllFragment's two tab labels, pro label and pager fields by id from its inflated
 * view, and unbind sets those fields back to null.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;

public class QuestionAllFragment_ViewBinding implements Unbinder {
    private QuestionAllFragment target;

    @UiThread
    public QuestionAllFragment_ViewBinding(QuestionAllFragment target, View source) {
        this.target = target;

        target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
        target.bought = Utils.findRequiredViewAsType(source, R.id.bought, "field 'bought'", TextView.class);
        target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", TextView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionAllFragment target = this.target;
        // target is cleared before the fields, and a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.all = null;
        target.bought = null;
        target.pro = null;
        target.mViewpager = null;
    }
}
