/*
 * Dialog in which the user enters a credit amount and confirms. confirm sends the entered text to
 * creditsCharge. On success it shows a toast, closes the dialog, reloads a list of profile fields
 * and saves the returned user, then posts charge_money_success. onCreateView removes the title
 * bar, and onResume sizes the window each time the dialog resumes.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreditChargeFragment extends DialogFragment {

    /**
     * Holds the amount; confirm sends its text unchanged as the charge value.
     */
    @BindView(R.id.id_edit)
    ClearEditText mEditText;

    /**
     * Only emptiness is checked here. Any non-empty text goes to the request as typed, and empty
     * text shows a prompt instead.
     */
    @OnClick(2131363141)
    public void confirm() {
        String credit = mEditText.getText().toString();
        if (!TextUtils.isEmpty(credit)) {
            // Runs on the io scheduler and delivers on the main thread, so the toast and dismiss
            // below run on the UI thread. RxLife.to(this) ties the request to this dialog.
            Api.createApi(MineService.class).creditsCharge(credit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            ToastUtils2.showShortText2( CreditChargeFragment.this.getResources().getString(R.string.charge_success));
                            // The dialog is dismissed before the profile refresh starts. The
                            // refresh is tied to the host activity through RxLife.to.
                            CreditChargeFragment.this.dismiss();
                            Map<String,String> paramsMap = new HashMap<>(1);
                            // Semicolon-separated names of the profile fields to return, so the
                            // user saved below carries the refreshed wallet and related data.
                            paramsMap.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status");
                            ApiTwo.createRX(LoginService.class)
                                    .getPrivateInfo(paramsMap)
                                    .to(RxLife.to(CreditChargeFragment.this.requireActivity()))
                                    .subscribe(new BaseSubscriber<TResult<User>>() {
                                        @Override
                                        public void onNext(TResult<User> userTResult) {
                                            super.onNext(userTResult);

                                            // The stored user is replaced before the event is
                                            // posted, so subscribers to charge_money_success read
                                            // the new values.
                                            UserSettings.getInstance().saveLoginUser(userTResult.getResultData());
                                            EventBus.getDefault().post(new ActionEvent("charge_money_success"));

                                        }
                                    });
                        }
                    });
        } else {
            ToastUtils2.showShortText2( getResources().getString(R.string.input_credit_charge_num));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_charge, container, false);
        ButterKnife.bind(this, view);
        // Takes effect here because onCreateView runs before the dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen width minus 80, as returned by DensityUtil.screenWidth; for example, 1080 gives
        // 1000. The height wraps the content.
        int width = DensityUtil.screenWidth() - 80;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
