/*
 * Shows a privacy settings page with one recommendation switch. On view creation it binds views,
 * reads the saved switch value (on when never saved), shows it, and only then attaches the change
 * listener. Each toggle saves the new value under the same key, records an analytics event with
 * the new state, and posts an ActionEvent on the default EventBus so other subscribers can react.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ShSwitchView;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.greenrobot.eventbus.EventBus;

public class PrivacySettingFragment extends BaseFragment {

    /**
     * Static because it touches only global singletons. The stored key must stay the same as the
     * one read in onChildCreateView. The state attribute is "打开" when on and "关闭" when off.
     */
    private static void onRecommendSwitchChanged(boolean open) {
        UserSettings.getInstance().putBooleanByKey("recommend_switch", open);
        String swithText = open ? "打开" : "关闭";
        ZhugeUtil.getInstance5().trackWithAttrs("【设置】点击", "位置", "隐私设置-推荐开关", "状态", swithText);

        // Posts on every toggle, whether it turns the switch on or off.
        EventBus.getDefault().post(new ActionEvent("live_subscribe"));
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.title_bar)
    ConstraintLayout titlebar;

    @BindView(R.id.recommend_switch)
    ShSwitchView recommendSwitch;

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    void bindSwitchListener() {
        recommendSwitch.setOnSwitchStateChangeListener(open -> onRecommendSwitchChanged(open));
    }

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params declared on the root element are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_privacy_setting, null);
        ButterKnife.bind(this, view);
        title.setText("隐私设置");
        // Defaults to true, so a user who never touched the switch sees it on.
        boolean on = UserSettings.getInstance().getBooleanOrDefault("recommend_switch", true);
        recommendSwitch.setOn(on);
        // The listener is attached after setOn, so restoring the saved state cannot reach
        // onRecommendSwitchChanged through it.
        bindSwitchListener();
        return view;
    }

    @Override
    protected void setStatusBar() {
        // Adjusting the title bar reads the bound titlebar field, so the views must already be
        // bound.
        StatusBarUtil.initStatusBar(getActivity());
        StatusBarUtil.adjustTitleBar(this, false, titlebar);
    }
}
