/*
 * Binds the account-linking fragment's fields to its layout and connects its events. Text changes
 * in the user-name and password views call change, and clicks on finish, help and back call the
 * matching methods. Each view that gets a listener is kept in a field so unbind can detach that
 * exact listener and drop every reference to the fragment. Back is bound only as a click source,
 * not as a field.
 */
package com.evmerel.android.app.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RelateAccountFragment_ViewBinding implements Unbinder {
    private RelateAccountFragment target;

    private View userNameView;
    /**
     * Kept with its view because removeTextChangedListener needs the same watcher instance that
     * was added.
     */
    private TextWatcher userNameTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View finishView;
    private View helpView;
    private View backView;

    @UiThread
    public RelateAccountFragment_ViewBinding(final RelateAccountFragment target, View source) {
        this.target = target;

        View view;
        // The found view is assigned to view inside the call, so the same instance can also
        // receive the text watcher below.
        target.mUserName = Utils.castView(view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'change'"), R.id.user_name, "field 'mUserName'", TextView.class);
        userNameView = view;
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.change();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(userNameTextWatcher);
        target.mPassword = Utils.castView(view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'change'"), R.id.password, "field 'mPassword'", TextView.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.change();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'finish'");
        target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'help'");
        target.mHelp = Utils.castView(view, R.id.help, "field 'mHelp'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
        // The lookup message names only the method, because no field of the fragment holds the
        // back view.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RelateAccountFragment target = this.target;
        // unbind throws if it runs twice. Since target is cleared before the fields, a repeated
        // call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mPassword = null;
        target.mFinish = null;
        target.mHelp = null;

        ((TextView) userNameView).removeTextChangedListener(userNameTextWatcher);
        userNameTextWatcher = null;
        userNameView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
