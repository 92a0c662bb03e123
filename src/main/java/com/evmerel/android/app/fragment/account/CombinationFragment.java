/*
 * Shows two linked accounts and submits the one the user taps through a LoginPresenter. setList
 * must be called with at least two accounts before the view is created, because onChildCreateView
 * reads entries 0 and 1 and fails on a null or shorter list. The first entry's source decides
 * which account fills which label and keeps which GUID. Each label click sends its GUID to the
 * presenter's submitCombination, while onSuccess and initView do nothing.
 */
package com.evmerel.android.app.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.presenter.LoginPresenter;

import java.util.List;

public class CombinationFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.tv_tmt)
    TextView tmtText;
    @BindView(R.id.tv_business_value)
    TextView businessValueText;
    private LoginPresenter mPresenter;
    private String tmtGuid;
    private String businessValueGuid;
    private List<RealTimeMessage.AccountsBean> accountList;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combine_account, container, false);
        ButterKnife.bind(this, view);
        // If entry 0's source is "tmt_user", it fills tv_tmt and entry 1 fills tv_business_value.
        // Otherwise the pair is swapped, so a list of [other, tmt_user] puts entry 1 on tv_tmt.
        if("tmt_user".equals(accountList.get(0).getSource())){
            tmtText.setText("远帆:" +accountList.get(0).getUsername());
            businessValueText.setText("青石"+accountList.get(1).getUsername());
            tmtGuid = accountList.get(0).getUserGuid();
            businessValueGuid = accountList.get(1).getUserGuid();
        }else {
            tmtText.setText("远帆" +accountList.get(1).getUsername());
            businessValueText.setText("青石"+accountList.get(0).getUsername());
            tmtGuid = accountList.get(1).getUserGuid();
            businessValueGuid = accountList.get(0).getUserGuid();
        }
        // The presenter is created only here, so the click handlers rely on the view having been
        // created first.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this, getActivity());
        return view;
    }
    /**
     * Stores the caller's list reference, which onChildCreateView reads later.
     */
    public void setList(List<RealTimeMessage.AccountsBean> accountList) {
        this.accountList = accountList;
    }
    @OnClick(R.id.tv_tmt)
    public void tmtClick(){
        // Submits the GUID that was paired with tv_tmt when the view was built.
        mPresenter.submitCombination(tmtGuid);
    }
    /**
     * The presenter's success callback is ignored, so nothing on screen changes after a
     * submission.
     */
    @Override
    public void onSuccess(Object o) {

    }

    @OnClick(R.id.tv_business_value)
    public void click(){
        mPresenter.submitCombination(businessValueGuid);
    }

    @Override
    public void initView() {

    }
}
