/*
 * Screen for setting a new account password with a single input. Save sends the trimmed text to
 * PasswordPresenter. On a change_success reply, it shows a toast and dismisses the host
 * BaseActivity's last fragment. onChildCreateView binds the views, calls initView and attaches the
 * presenter, so the presenter exists before any click on save.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.mine.PasswordPresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.widget.ToastUtils2;

public class ChangePasswordFragment extends BaseFragment implements OperatorView{

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.new_password)
    TextView mNewPassword;
    @BindView(R.id.id_right_text)
    TextView mSave;

    private PasswordPresenter presenter;

    /**
     * Dismisses whatever getLastFragment returns, which is this screen while it is on top.
     */
    @OnClick(R.id.back)
    public void back(){
        ((BaseActivity)getActivity()).getLastFragment().dismiss();
    }

    /**
     * The test uses the untrimmed text, so a field holding only spaces turns save accent even
     * though save later rejects it after trimming.
     */
    @OnTextChanged(R.id.new_password)
    public void change(){
        if (!AppCommonUtils.isNullOrEmpty(mNewPassword.getText().toString()))
            mSave.setTextColor( ContextCompat.getColor(getContext(),R.color.colorAccent));
        else
            mSave.setTextColor( ContextCompat.getColor(getContext(),R.color.gray));
    }

    /**
     * Needs the views bound, so it runs after ButterKnife.bind in onChildCreateView. Save starts
     * in the accent color even while the field is empty.
     */
    @Override
    public void initView() {
        mTitle.setText(getResources().getString(R.string.change_password));
        mSave.setVisibility(View.VISIBLE);
        mSave.setText(getResources().getString(R.string.save));
        mSave.setTextColor( ContextCompat.getColor(getContext(),R.color.colorAccent));
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        initView();
        presenter=new PasswordPresenter();
        presenter.attachView(this,getActivity());
        return view;
    }

    /**
     * Empty input after trimming shows a toast and sends no request.
     */
    @OnClick(R.id.id_right_text)
    public void save(){
        String newPassword = mNewPassword.getText().toString().trim();
        if (AppCommonUtils.isNullOrEmpty(newPassword)){
            ToastUtils2.showShortText2( getResources().getString(R.string.new_password_null));
        }else{
            presenter.changePassword(newPassword);
        }
    }

    /**
     * Results other than change_success are ignored, and the screen stays open.
     */
    @Override
    public void onSuccess(Object o) {
        if("change_success".equals(o)){
            ToastUtils2.showShortText2( getResources().getString(R.string.change_success));
            ((BaseActivity)getActivity()).getLastFragment().dismiss();
        }
    }
}
