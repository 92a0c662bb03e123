/*
 * Settings screen with three mutually exclusive checkboxes for the day, night and follow-system
 * modes. On creation it checks the box that matches the saved style. Each click checks only the
 * tapped box and passes the matching NightModeManager style to setNightMode, which saves it and
 * applies it to the host activity. MODE_AUTO differs from the manager's follow-system string, so
 * both values are accepted when the boxes are restored.
 */
package com.evmerel.android.app.fragment.nightmode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

// 夜间/日间模式设置页面
public class NightModeSettingFragment extends BaseFragment {
    public static final String MODE_YES = "night_mode_yes";
    public static final String MODE_NO = "night_mode_no";
    public static final String MODE_AUTO = "night_mode_auto";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar)
    ConstraintLayout titlebar;
    @BindView(R.id.night_mode_auto_checkbox)
    AppCompatCheckBox nightModeAutoCheckBox;
    @BindView(R.id.night_mode_no_checkbox)
    AppCompatCheckBox nightModeNoCheckBox;
    @BindView(R.id.night_mode_yes_checkbox)
    AppCompatCheckBox nightModeYesCheckBox;

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    /**
     * Any unknown style falls back to the day box, so exactly one box ends up checked. For
     * example, a saved follow-system value checks the auto box.
     */
    void updateCheckedMode(String style) {
        switch (style) {
            case MODE_NO:
                uncheckAllModes();
                nightModeNoCheckBox.setChecked(true);
                break;
            case MODE_YES:
                uncheckAllModes();
                nightModeYesCheckBox.setChecked(true);
                break;
            case MODE_AUTO:
            case NightModeManager.MODE_FOLLOW_SYSTEM:
                uncheckAllModes();
                nightModeAutoCheckBox.setChecked(true);
                break;
            default:
                uncheckAllModes();
                nightModeNoCheckBox.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.night_mode_auto_checkbox)
    void clickAutoMode() {
        // A checkbox flips its own checked state before this handler runs. Clearing all three
        // boxes and re-checking the tapped one keeps it checked even when it was already selected.
        uncheckAllModes();
        nightModeAutoCheckBox.setChecked(true);
        // The activity must be a BaseActivity, because applying the mode casts it.
        NightModeManager.setNightMode(NightModeManager.MODE_FOLLOW_SYSTEM, getActivity());
    }

    @OnClick(R.id.night_mode_no_checkbox)
    void clickDayMode() {
        uncheckAllModes();
        nightModeNoCheckBox.setChecked(true);
        NightModeManager.setNightMode(NightModeManager.MODE_NO, getActivity());
    }

    @OnClick(R.id.night_mode_yes_checkbox)
    void clickNightMode() {
        uncheckAllModes();
        nightModeYesCheckBox.setChecked(true);
        NightModeManager.setNightMode(NightModeManager.MODE_YES, getActivity());
    }

    void uncheckAllModes() {
        nightModeNoCheckBox.setChecked(false);
        nightModeYesCheckBox.setChecked(false);
        nightModeAutoCheckBox.setChecked(false);
    }

    @Nullable
    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root don't come from a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_night_mode_setting, null);
        ButterKnife.bind(this, view);
        title.setText(getResources().getString(R.string.night_mode));
        // Enlarges each checkbox's touch target by 10 so taps just outside it still count.
        ViewUtil.expandTouchArea(nightModeAutoCheckBox, 10);
        ViewUtil.expandTouchArea(nightModeNoCheckBox, 10);
        ViewUtil.expandTouchArea(nightModeYesCheckBox, 10);
        // Restores the checked box from the saved style before the view is shown.
        updateCheckedMode(AppPreferences.getInstance().getNightModeStyle());
        return view;
    }



    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentStatusBar(getActivity());
        StatusBarUtil.applyFragmentStatusBarStyle(NightModeSettingFragment.this, false, titlebar);
    }


}
