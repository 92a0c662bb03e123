/*
 * Lets the user request a password reset by email. As the user types, the submit button's
 * background switches between an enabled and a disabled drawable depending on whether the trimmed
 * address is empty. A submit with a non-empty address goes to a ForgetPasswordPresenter attached
 * to this fragment as its OperatorView. When onSuccess receives "ok", the fragment starts
 * PostFindPasswordSuccessFragment with the address and removes itself through the hosting
 * BaseActivity. The view fields stay null until ButterKnife binds them in onChildCreateView, so
 * every handler relies on that step having run.
 */
package com.evmerel.android.app.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.presenter.findpassword.ForgetPasswordPresenter;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

/**
 * 输入邮箱找回密码
 */
public class FindPasswordByEmailFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.help)
    ImageView mHelp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.email)
    ClearEditText mEmail;
    @BindView(R.id.submit)
    TextView mSubmit;
    /**
     * Root view inflated in onChildCreateView and kept for the life of the fragment's view.
     */
    View view;

    /**
     * 返回事件
     */
    @OnClick(R.id.back)
    public void back() {
        // Closes this fragment directly, unlike the phone screen, which dismisses the activity's
        // last fragment.
        this.dismiss();
    }

    /**
     * 问号处理事件
     */
    @OnClick(R.id.help)
    public void help() {
        // Opens the help screen as a dialog fragment tagged with its class name.
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.show(getFragmentManager(), AskForHelpFragment.class.getName());
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come right after inflation, because mTitle and mHelp on the next lines
        // are null until ButterKnife fills them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_findpassword_email, null);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.findpassword_title));
        // The help icon is made visible here in code, which makes the question-mark handler
        // reachable.
        mHelp.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Left empty because all setup for this screen happens in onChildCreateView.
     */
    @Override
    public void initView() {

    }

    /**
     * 提交事件监听
     */
    @OnClick(R.id.submit)
    public void submit() {
        // Trimming means input of only spaces, such as "  ", counts as empty and gets the prompt
        // toast. No check beyond emptiness is made on the address before it is sent.
        String email = mEmail.getText().toString().trim();
        if ("".equals(email)) {
            ToastUtils.showShortToast(getResources().getString(R.string.edit_email));
        } else {
            // A new presenter is created and attached on every valid submit, so two taps with a
            // non-empty address start two separate requests.
            ForgetPasswordPresenter mPresenter = new ForgetPasswordPresenter();
            mPresenter.attachView(this, getActivity());
            mPresenter.sendResetEmail(email);
            // The event is logged with an empty JSON payload as soon as the request is issued,
            // whatever the outcome.
            Analytics.getInstance().sendEvent("账号－找回－提交邮箱", new JSONObject());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Only the exact string "ok" moves the user on; any other result, including null, leaves
        // this screen in place.
        if ("ok".equals(result)) {
            PostFindPasswordSuccessFragment fragment = new PostFindPasswordSuccessFragment();
            // The field is read again at success time, so the success screen shows whatever
            // trimmed text the box holds then.
            fragment.setMiddleInfo(mEmail.getText().toString().trim());
            ((BaseActivity) getActivity()).startFragment(fragment, "postFindPasswordSuccess");
            ((BaseActivity) getActivity()).removeSubFragment(this);
        }

    }

    /**
     * 输入框的变化处理函数
     */
    @OnTextChanged(R.id.email)
    public void change() {
        // Runs on every edit, so the button look always tracks the current text. For example, "a"
        // gives the enabled drawable, and deleting it back to "" gives the disabled one. The
        // drawable only changes appearance: submit still runs on click and makes its own emptiness
        // check.
        String email = mEmail.getText().toString().trim();
        if (!"".equals(email)) {
            Drawable myDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.bg_change_btn_enable);
            HtmlUtil.setBackground(mSubmit, myDrawable);
        } else {
            Drawable myDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.bg_change_btn_disable);
            HtmlUtil.setBackground(mSubmit, myDrawable);
        }

    }

}
