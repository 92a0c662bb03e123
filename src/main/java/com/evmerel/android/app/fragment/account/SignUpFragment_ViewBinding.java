/*
 * Binds the views of a sign-up layout into fields of a SignUpFragment, routes their clicks and
 * text edits to its methods, and later undoes every binding. The constructor looks up each
 * required view by id in source, casts it to the field's type and stores it on target. Clickable
 * views get debouncing click listeners, and four text inputs share one callback, change(). Every
 * view that receives a listener is also kept here, so unbind can detach that exact listener.
 * unbind is meant to run once after construction; a second call throws because target is cleared
 * on the first.
 */
package com.evmerel.android.app.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views; unbind sets it to null, and that null marks the
     * bindings as already cleared.
     */
    private SignUpFragment target;

    /**
     * Each view that gets a listener is kept so unbind can detach it, because the fragment's own
     * fields are nulled first and can't be used for that.
     */
    private View backView;
    private View helpView;
    private View phoneView;
    /**
     * Kept because removeTextChangedListener only removes the identical watcher instance that was
     * added.
     */
    private TextWatcher phoneTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View verifyNumView;
    private TextWatcher verifyNumTextWatcher;
    private View getVerifyNumView;
    private View userNameView;
    private TextWatcher userNameTextWatcher;
    private View signUpView;
    private View infoView;
    private View signAreaCodeView;

    /**
     * Runs on the UI thread; findRequiredView throws if source has no view with the id, and the
     * description string names the field and method in that error.
     */
    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each lookup and stored in a per-view field before being
        // overwritten.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBackView' and method 'back'");
        target.mBackView = Utils.castView(view, R.id.back, "field 'mBackView'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeat taps, so back() runs once per burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The title only needs a field and no listener, so the typed lookup is enough and no view
        // is retained here.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'mHelpView' and method 'help'");
        target.mHelpView = Utils.castView(view, R.id.tv_help, "field 'mHelpView'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.help();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'change'");
        target.mPhone = Utils.castView(view, R.id.phone, "field 'mPhone'", ClearEditText.class);
        phoneView = view;
        // Only onTextChanged forwards to the fragment; it fires on every edit, including text set
        // from code.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.change();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        // Password, code and user name use the same change() callback, so the fragment can't tell
        // from the call which field changed.
        view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'change'");
        target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", ClearEditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.change();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        // mVirifyNum is spelled as the fragment declares it; the name must match that field
        // exactly.
        view = Utils.findRequiredView(source, R.id.verify_num, "field 'mVirifyNum' and method 'change'");
        target.mVirifyNum = Utils.castView(view, R.id.verify_num, "field 'mVirifyNum'", ClearEditText.class);
        verifyNumView = view;
        verifyNumTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.change();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(verifyNumTextWatcher);
        view = Utils.findRequiredView(source, R.id.get_verify_num, "field 'mGetVerifyNum' and method 'getVerifyNum'");
        target.mGetVerifyNum = Utils.castView(view, R.id.get_verify_num, "field 'mGetVerifyNum'", TextView.class);
        getVerifyNumView = view;
        // A tap on the get-code view calls getVerifyNum(), separate from the text watcher on the
        // code input.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerifyNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'change'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", ClearEditText.class);
        userNameView = view;
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.change();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(userNameTextWatcher);
        // The sign-up view routes its debounced taps to signUp().
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'mSignUp' and method 'signUp'");
        target.mSignUp = Utils.castView(view, R.id.sign_up, "field 'mSignUp'", TextView.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
        // A tap on the info view calls userAgreement().
        view = Utils.findRequiredView(source, R.id.info, "field 'mInfo' and method 'userAgreement'");
        target.mInfo = Utils.castView(view, R.id.info, "field 'mInfo'", TextView.class);
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userAgreement();
            }
        });
        // The area-code text view is only bound as a field, while its enclosing layout below
        // receives the click.
        target.mSingAreaCodeTv = Utils.findRequiredViewAsType(source, R.id.sign_area_code_tv, "field 'mSingAreaCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sign_area_code, "field 'mSignAreaCodeLl' and method 'clickSignAreaCode'");
        target.mSignAreaCodeLl = Utils.castView(view, R.id.sign_area_code, "field 'mSignAreaCodeLl'", LinearLayout.class);
        signAreaCodeView = view;
        // signAreaCodeView is the same object as view, so the listener ends up on the area-code
        // layout.
        signAreaCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignAreaCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field right away makes a second unbind fail
        // at the check.
        SignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields leaves it holding no references to these views once they
        // are unbound.
        target.mBackView = null;
        target.mTitle = null;
        target.mHelpView = null;
        target.mPhone = null;
        target.mPassword = null;
        target.mVirifyNum = null;
        target.mGetVerifyNum = null;
        target.mUserName = null;
        target.mSignUp = null;
        target.mInfo = null;
        target.mSingAreaCodeTv = null;
        target.mSignAreaCodeLl = null;

        // Detaching listeners drops the anonymous classes that capture target, so the views no
        // longer reach the fragment.
        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
        // The watcher is nulled only after removal, because removal needs the same instance.
        phoneTextWatcher = null;
        phoneView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        ((TextView) verifyNumView).removeTextChangedListener(verifyNumTextWatcher);
        verifyNumTextWatcher = null;
        verifyNumView = null;
        // The get-code button loses its click listener just like the other clickable views.
        getVerifyNumView.setOnClickListener(null);
        getVerifyNumView = null;
        ((TextView) userNameView).removeTextChangedListener(userNameTextWatcher);
        userNameTextWatcher = null;
        userNameView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        // The listener was attached through signAreaCodeView, so it is detached through that same
        // field.
        signAreaCodeView.setOnClickListener(null);
        signAreaCodeView = null;
    }
}
