/*
 * Shows the confirmation screen that follows a password recovery: it inflates its layout, binds
 * the views, puts a caller-supplied string in the middle line and styles the text, then offers a
 * login button and a back arrow. The caller must call setMiddleInfo before the view is created,
 * because the text is read only once, in onChildCreateView.
 */
package com.evmerel.android.app.fragment.account;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.util.VerifyLoginUtil;

public class PostFindPasswordSuccessFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.first_info)
    TextView mFirstInfo;
    @BindView(R.id.middle_info)
    TextView mMiddleInfo;
    @BindView(R.id.last_info)
    TextView mLastInfo;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.help)
    ImageView mHelp;
    View view;
    /**
     * Text for the middle line; it stays null until setMiddleInfo is called, and a TextView given
     * null shows empty text.
     */
    String middleInfo;


    @Override
    public void initView() {

    }


    @Override
    public void onSuccess(Object object) {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_password_success, container, false);
        ButterKnife.bind(this, view);
        mHelp.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.post_find_password_success));
        mMiddleInfo.setText(getMiddleInfo());
        // The underline flag is added to the paint's existing flags so they are kept.
        mMiddleInfo.getPaint().setFlags(mMiddleInfo.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Paint letter spacing is available only from API level 21, so older devices keep the
        // default spacing; the 0.05 value is in ems.
        if(Build.VERSION.SDK_INT >= 21) {
            mMiddleInfo.getPaint().setLetterSpacing(0.05f);
            mFirstInfo.getPaint().setLetterSpacing(0.05f);
            mLastInfo.getPaint().setLetterSpacing(0.05f);
        }
        return view;
    }

    public String getMiddleInfo() {
        return middleInfo;
    }

    public void setMiddleInfo(String middleInfo) {
        this.middleInfo = middleInfo;
    }


    @OnClick(R.id.login)
    public void login() {
        // Login is handed to the shared helper instance with this fragment's context; this method
        // does not dismiss the screen itself.
        VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");

    }


    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }
}
