/*
 * Runs the settings screen: it binds its layout and fills the controls from stored preferences. It
 * shows the logout entry only when a user key is stored, shows the cache size, and loads the
 * titles of the user agreement and privacy policy from the network, falling back to local copies.
 * Click handlers open sub-screens, activities or a pop-up and report a statistics event. An
 * AccountPresenter created during view creation does logout and update checks. Its results come
 * back through onSuccess, so quit() and update() need the view to have been created first.
 */
package com.evmerel.android.app.fragment.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.CopyWritingActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeSettingFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.presenter.mine.AccountPresenter;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.CacheManager;
import com.evmerel.android.app.util.ImageFileCache;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ShSwitchView;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.popwindow.share.BtShareAppPopWindow;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * As the presenter's OperatorView it receives results in onSuccess; of the seek bar callbacks only
 * onStopTrackingTouch does any work.
 */
public class SettingFragment extends BaseFragment implements OperatorView, SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.img_download)
    ShSwitchView mImgDownload;
    @BindView(R.id.clean_data)
    TextView mCleanData;
    @BindView(R.id.quit)
    TextView mQuit;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.user_privacy)
    TextView userPrivacy;

    /**
     * Assigned in onChildCreateView and used by quit() and update(), which would fail on a null
     * field if called before the view exists.
     */
    private AccountPresenter mSettingPresenter;

    /**
     * Root of the inflated layout, also used as the anchor for the share pop-up window.
     */
    private View view;

    @Override
    public void initView() {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.title_settings));

        // Maps the stored size name onto the three snap points that onStopTrackingTouch uses:
        // "small" goes to 0, "normal" to 50, and any other value, including null or "big", to 100.
        String textSize = AppPreferences.getInstance().getTextSize();
        if ("normal".equals(textSize)){
            mSeekBar.setProgress(50);
        } else if("small".equals(textSize)){
            mSeekBar.setProgress(0);
        } else {
            mSeekBar.setProgress(100);
        }
        mSeekBar.setOnSeekBarChangeListener(this);
        boolean isOnlyWifi = AppPreferences.getInstance().isOnlyWifiLoadImg();
        mImgDownload.setOn(isOnlyWifi);
        // The initial state is set before the listener is attached, so only later toggles write
        // the preference and report an event.
        mImgDownload.setOnSwitchStateChangeListener(isOn -> {
            AppPreferences.getInstance().setOnlyWifiLoadImg(isOn);
            StatisticsReporter.getInstance().reportEvent("设置－wifi下显示图片","开关",String.valueOf(isOn));

        });

        // TextUtils.isEmpty treats null and "" alike, so the logout entry is hidden whenever no
        // user key is stored.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            mQuit.setVisibility(View.GONE);
        } else {
            mQuit.setVisibility(View.VISIBLE);
        }

        initCacheSize();

        // The presenter gets this fragment as its view, so its results arrive in onSuccess below.
        mSettingPresenter = new AccountPresenter();
        mSettingPresenter.attachView(this, getActivity());

        // When online, both documents are requested in one call, with their keys joined by a
        // semicolon. When offline, the same local lookup as the error path is used, and a null
        // local copy leaves that label's layout text unchanged.
        if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
            Api.createRX(UsuallyService.class).getCopyWriting("user_privacy_policy;user_agreement")
                    .subscribe(new BaseSubscriber<ResultList<CopyWriting>>() {
                        @Override
                        public void onError(Throwable e) {
                            // A failed request falls back to the same local copies as the offline
                            // branch.
                            super.onError(e);

                            CopyWriting privacy = AvatarUtil.getLocalCopyWriting(getActivity(), "user_privacy_policy");
                            if (privacy != null) {
                                userPrivacy.setText(privacy.getTitle());
                            }

                            CopyWriting policy = AvatarUtil.getLocalCopyWriting(getActivity(), "user_agreement");
                            if (policy != null) {
                                userAgreement.setText(policy.getTitle());
                            }
                        }

                        @Override
                        public void onNext(ResultList<CopyWriting> resultList) {
                            super.onNext(resultList);
                            List<CopyWriting> resultData = resultList.getResultData();

                            // Each returned item is matched by key. Items with other keys are
                            // ignored, and a key missing from the result leaves its label as it
                            // was.
                            for (int i = 0; i < resultData.size(); i++) {
                                CopyWriting copyWriting = resultData.get(i);
                                if ("user_agreement".equals(copyWriting.getKey())) {
                                    userAgreement.setText(copyWriting.getTitle());
                                } else if ("user_privacy_policy".equals(copyWriting.getKey())) {
                                    userPrivacy.setText(copyWriting.getTitle());
                                }
                            }
                        }
                    });
        } else {
            CopyWriting privacy = AvatarUtil.getLocalCopyWriting(getActivity(), "user_privacy_policy");
            if (privacy != null) {
                userPrivacy.setText(privacy.getTitle());
            }

            CopyWriting policy = AvatarUtil.getLocalCopyWriting(getActivity(), "user_agreement");
            if (policy != null) {
                userAgreement.setText(policy.getTitle());
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    public void initCacheSize() {
        // The shown size is the sum of the app's cache directory and the image cache directory.
        long size = AvatarUtil.getDirSize(getActivity().getCacheDir());
        long size2 = AvatarUtil.getDirSize(new File(ImageFileCache.CACHE_DIR));
        DecimalFormat df = new DecimalFormat("0.00");
        // Totals below 1 GiB (1073741824 bytes) are shown in megabytes, otherwise in gigabytes,
        // with two decimals. For example, 5242880 bytes gives "5.00M" and 1610612736 bytes gives
        // "1.50G".
        if (size + size2 < 1073741824L) {
            mCleanData.setText(df.format((size + size2) / 1048576.0) + "M");
        } else {
            mCleanData.setText(df.format((size + size2) / 1073741824.0) + "G");
        }
    }

    @OnClick
    public void aboutUs() {
        ((BaseActivity) getActivity()).startFragment(new AboutUsFragment(), AboutUsFragment.class.getName());
        StatisticsReporter.getInstance().sendEvent("设置－关于我们", new JSONObject());
    }

    @OnClick
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnClick
    public void quit() {
        mSettingPresenter.logout();
        StatisticsReporter.getInstance().sendEvent("设置－退出登录", new JSONObject());

    }

    @OnClick
    public void cleanCache() {
        // The label is set to "0.00M" directly instead of being recomputed with initCacheSize
        // after the three stores are cleared.
        AvatarUtil.deleteDir(getActivity().getCacheDir());
        VoteStore.getInstance(getContext()).clearAll();
        CacheManager.getInstance().clearCache();
        mCleanData.setText("0.00M");
        StatisticsReporter.getInstance().sendEvent("设置－清除缓存", new JSONObject());

    }

    @OnClick
    public void scoreForUs() {
        try {
            // This first tries the store listing through the market scheme. If no app handles it,
            // the ActivityNotFoundException path builds a web page URL instead.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }catch (ActivityNotFoundException e){
            //有些手机没有“应用商店”这个程序
            String url = "http://android.myapp.com/myapp/detail.htm?apkName=" + getContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The web fallback starts only if some activity resolves the intent; otherwise the
            // click does nothing.
            if (intent.resolveActivity(getContext().getPackageManager())!= null){
                getContext().startActivity(intent);
            }
        }
    }

    @OnClick
    void clickUserAgreement() {
        CopyWritingActivity.startCopyWritingActivity(getActivity(), "user_agreement");
    }

    @OnClick
    void clickUserPrivacy() {
        CopyWritingActivity.startCopyWritingActivity(getActivity(), "user_privacy_policy");
    }


    @OnClick
    public void recommendToFriends() {
        // The pop-up is shown over the root view kept from onChildCreateView, with zero offsets.
        new BtShareAppPopWindow(getContext()).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        StatisticsReporter.getInstance().sendEvent("设置－推荐App给朋友", new JSONObject());
    }

    @OnClick
    public void nightModeSetting() {
        ((BaseActivity) getActivity()).startFragment(new NightModeSettingFragment(), NightModeSettingFragment.class.getName());
        StatisticsReporter.getInstance().sendEvent("设置－夜间模式", new JSONObject());
    }

    @OnClick
    public void infoSetting() {
        ((BaseActivity) getActivity()).startFragment(new PushSettingFragment(), PushSettingFragment.class.getName());
        StatisticsReporter.getInstance().sendEvent("设置－推送设置点击", new JSONObject());

    }

    @OnClick
    public void update() {
        mSettingPresenter.checkUpdate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the thumb snaps to one of three points and the matching size is stored: 75
        // or more gives 100 and "big", 26 to 74 gives 50 and "normal", and 25 or less gives 0 and
        // "small". For example, releasing at 60 snaps to 50.
        int progress = seekBar.getProgress();
        if (progress >= 75) {
            seekBar.setProgress(100);
            AppPreferences.getInstance().setTextSize("big");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－大", new JSONObject());


        } else if (progress > 25 && progress < 75) {
            seekBar.setProgress(50);
            AppPreferences.getInstance().setTextSize("normal");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－中", new JSONObject());
        } else {
            seekBar.setProgress(0);
            AppPreferences.getInstance().setTextSize("small");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－小", new JSONObject());
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UpdateInfo) {
            UpdateFragment updateFragment = new UpdateFragment();
            updateFragment.setUpdateInfo((UpdateInfo) object);
            // The dialog is shown through the activity's framework FragmentManager from
            // getFragmentManager.
            updateFragment.show(getActivity().getFragmentManager(), UpdateFragment.class.getName());
        }
        else if("logout_success".equals(object)){
            // The logout entry is hidden and this screen is closed before the stored login state
            // is cleared.
            ToastUtils.showShortToast(getActivity().getString(R.string.common_logout_success));
            mQuit.setVisibility(View.GONE);
            dismiss();
            AppPreferences.getInstance().logout();
            // Playback is paused and stopped only when the current audio id resolves to an Audio
            // entity.
            if (EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId()) instanceof Audio){
                BackgroundAudioManager.getInstance(getContext()).pause();
                BackgroundAudioManager.getInstance(getContext()).stop();
            }
            // The logout event is posted only after user info has been fetched again; if that
            // fetch fails, no event is posted.
            NetworkUtil.getUserInfos(new NetworkUtil.GetUserInfos() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new MessageEvent("logout_success"));
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
