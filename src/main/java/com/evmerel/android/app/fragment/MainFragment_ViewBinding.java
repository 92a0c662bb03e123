/*
 * Connects the view fields of a MainFragment to the views found under a given root view, and
 * clears them again on unbind. The constructor looks up each id and checks its class through
 * ButterKnife's helper, which fails at once if a view is missing or of another type. unbind nulls
 * every field and can succeed only once per binding object.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MainBottomView;
import com.evmerel.android.app.widget.NoScrollViewPager;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the same fragment later; set to null once unbinding has run.
     */
    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // The quoted field names appear only in the error message raised when a lookup fails.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
        target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", TextView.class);
        target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", TextView.class);
        target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", MainBottomView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields are nulled is what makes any later unbind
        // call hit the check above and throw.
        this.target = null;

        target.viewPager = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.tab5 = null;
        target.viewMain = null;
        target.tabLayout = null;
    }
}
