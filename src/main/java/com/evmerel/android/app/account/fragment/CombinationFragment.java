/*
 * Lets the user choose which of two linked accounts to log in as. setList supplies the accounts,
 * and it must run before the view is created. onChildCreateView inflates the layout and binds the
 * two rows. It uses the source of the first account to decide which account goes on which row, and
 * stores each account's user guid. Each row's click handler passes its guid to a LoginPresenter,
 * which is attached with this fragment as its view.
 */
package com.evmerel.android.app.account.fragment;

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
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.presenter.LoginPresenter;

import java.util.List;

public class CombinationFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.id_businessvalue) TextView businessValueText;
    @BindView(R.id.id_tmt) TextView tmtText;
    /**
     * Only entries 0 and 1 are read, so the list must hold at least two accounts before
     * onChildCreateView runs.
     */
    private List<RealTimeMessage.AccountsBean> accounts;

    private LoginPresenter presenter;
    /**
     * Both guids stay null until onChildCreateView assigns them.
     */
    private String tmtGuid;
    private String businessValueGuid;
    @Override
    public void initView() {

    }
    @OnClick(R.id.id_tmt) public void tmtClick() {
        presenter.login(tmtGuid);
    }

    @OnClick(R.id.id_businessvalue) public void click() {
        presenter.login(businessValueGuid);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combination, container, false);
        ButterKnife.bind(this, view);
        // If entry 0 has source "tmt_user", it fills the tmt row and entry 1 fills the other row.
        // Otherwise the order is swapped, so sources [x, tmt_user] put entry 1 on the tmt row.
        if("tmt_user".equals(accounts.get(0).getSource())) {
            tmtText.setText("云杉资讯:" + accounts.get(0).getUsername());
            businessValueText.setText("青松周刊" + accounts.get(1).getUsername());
            tmtGuid = accounts.get(0).getUserGuid();
            businessValueGuid = accounts.get(1).getUserGuid();
        } else {
            tmtText.setText("云杉资讯" + accounts.get(1).getUsername());
            businessValueText.setText("青松周刊" + accounts.get(0).getUsername());
            tmtGuid = accounts.get(1).getUserGuid();
            businessValueGuid = accounts.get(0).getUserGuid();
        }
        // The presenter is built after the guids are set and is attached with the host activity.
        presenter = new LoginPresenter();
        presenter.attachView(this, getActivity());
        return view;
    }

    @Override
    public void onSuccess(Object message) {

    }

    /**
     * The list is read directly by onChildCreateView, so call this before the fragment's view is
     * created.
     */
    public void setList(List<RealTimeMessage.AccountsBean> accounts) {
        this.accounts = accounts;
    }
}
