/*
 * Wires the success fragment's annotated fields to views found in the inflated layout, and routes
 * clicks on the login and back views to the fragment's login and back methods. The constructor
 * does all of the binding at once. unbind reverses it, clearing every field and both listeners so
 * the views no longer reach the fragment.
 */
package com.evmerel.android.app.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class PostFindPasswordSuccessFragment_ViewBinding implements Unbinder {
    private PostFindPasswordSuccessFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View loginView;

    private View backView;

    @UiThread
    public PostFindPasswordSuccessFragment_ViewBinding(final PostFindPasswordSuccessFragment target, View source) {
        this.target = target;

        View view;
        target.mFirstInfo = Utils.findRequiredViewAsType(source, R.id.first_info, "field 'mFirstInfo'", TextView.class);
        target.mMiddleInfo = Utils.findRequiredViewAsType(source, R.id.middle_info, "field 'mMiddleInfo'", TextView.class);
        target.mLastInfo = Utils.findRequiredViewAsType(source, R.id.last_info, "field 'mLastInfo'", TextView.class);
        // If the layout lacks this id, the lookup throws, and the message names both the field and
        // the method that needed it.
        view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
        target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
        loginView = view;
        // The debouncing listener ignores further clicks until the main thread has run its next
        // posted task, so a fast double tap calls login only once.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mHelp = Utils.findRequiredViewAsType(source, R.id.help, "field 'mHelp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostFindPasswordSuccessFragment target = this.target;
        // A second unbind is an error rather than a no-op. Because target is cleared before the
        // fields, any repeated call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstInfo = null;
        target.mMiddleInfo = null;
        target.mLastInfo = null;
        target.mLogin = null;
        target.mBack = null;
        target.mTitle = null;
        target.mHelp = null;

        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
