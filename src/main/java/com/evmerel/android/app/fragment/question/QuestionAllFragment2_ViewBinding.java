/*
 * Looks up the tab labels and pager for QuestionAllFragment2 by id from the inflated view and
 * assigns them to its fields, and unbind clears those fields.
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

public class QuestionAllFragment2_ViewBinding implements Unbinder {
    private QuestionAllFragment2 target;

    @UiThread
    public QuestionAllFragment2_ViewBinding(QuestionAllFragment2 target, View source) {
        this.target = target;

        target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
        target.bought = Utils.findRequiredViewAsType(source, R.id.bought, "field 'bought'", TextView.class);
        target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", TextView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionAllFragment2 target = this.target;
        // A second unbind finds target already null and throws, so each binding may be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.all = null;
        target.bought = null;
        target.pro = null;
        target.mViewpager = null;
    }
}
