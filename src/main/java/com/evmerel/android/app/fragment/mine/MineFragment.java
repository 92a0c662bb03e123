/*
 * Shows the Mine tab from stored preferences and keeps it current. onChildCreateView inflates the
 * layout with view binding and binds the ButterKnife fields and @OnClick handlers to the same
 * root. It then wires four more rows by hand, registers for EventBus and draws once. refresh runs
 * on every resume and on login or profile events. When signed in, it starts a user-info request
 * whose answer, success or error, redraws from AppPreferences, plus an unread-count and a
 * coupon-list request that each update only their own view. updateViews reads nothing but
 * AppPreferences, so it can run from any of these paths.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.UnreadMessage;
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity;
import com.evmerel.android.app.book.adapter.coupon.CouponAdapter;
import com.evmerel.android.app.book.network.CouponService;
import com.evmerel.android.app.databinding.FragmentMineBinding;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.identityandinterest.IdentityAndInterestFragment;
import com.evmerel.android.app.fragment.mine.message.MyMessageFragment;
import com.evmerel.android.app.fragment.mine.setting.fragment.SettingFragment;
import com.evmerel.android.app.fragment.mine.subscription.SubscriptionFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.MyCourseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.recentread.RecentReadFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.video.fragment.MyVideoFragment;
import com.evmerel.android.app.widget.MineLineView;
import com.evmerel.android.app.widget.MineTabView;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.book.bean.Coupon;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Mine tab: the signed-in user's name, avatar and counts (subscriptions, following, fans,
 * T-money), unread messages, PRO state and identity, and the rows that open the user's pages.
 * Every page that needs an account asks for a login first.
 */
public class MineFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields in onChildCreateView; updateViews checks mUserName, and the
     * network callbacks check their own view, for null before using them.
     */
    @BindView(R.id.id_user_photo)
    RoundImageView mUserPhoto;
    @BindView(R.id.is_pro)
    ImageView mIsPro;
    @BindView(R.id.id_user_name)
    TextView mUserName;
    @BindView(R.id.id_subscription)
    MineTabView mSubscription;
    @BindView(R.id.id_focus)
    MineTabView mFocus;
    @BindView(R.id.id_t_fans)
    MineTabView mTFans;
    @BindView(R.id.id_t_money)
    MineTabView mTMoney;
    @BindView(R.id.id_mine_info)
    RelativeLayout mInfo;
    @BindView(R.id.id_msg_arrow)
    ImageView mInfoArrow;
    @BindView(R.id.to_log_in)
    TextView toLogIn;
    @BindView(R.id.to_log_in_msg)
    TextView toLogInMsg;
    @BindView(R.id.is_add_V)
    ImageView isAddV;
    @BindView(R.id.id_msg_icon)
    ImageView idMsgIcon;
    @BindView(R.id.id_mine_coupon)
    MineLineView mCouponLine;
    @BindView(R.id.my_identity_text)
    TextView myIdentityText;
    @BindView(R.id.title_my_identity)
    TextView titleMyIdentity;
    @BindView(R.id.time)
    TextView mTime;

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMineBinding binding = FragmentMineBinding.inflate(inflater, container, false);
        // Binding ButterKnife to the root the view binding inflated puts both on the same views,
        // and also attaches every @OnClick method below.
        ButterKnife.bind(this, binding.getRoot());
        // These four rows are wired through the binding instead of @OnClick; like most rows here,
        // each acts only after checkLogin returns true.
        binding.idMineAttitude.setOnClickListener(v -> {
            if (checkLogin()) {
                AuthorFragment.openSelfAuthorWithPage(getContext(), "微钛度");
            }
        });
        binding.idMineVideo.setOnClickListener(v -> {
            if (checkLogin()) {
                new MyVideoFragment().start(getContext());
            }
        });
        binding.idMineLike.setOnClickListener(v -> {
            if (checkLogin()) {
                new MyLikeFragment().start(getContext());
            }
        });
        binding.bought.setOnClickListener(v -> {
            if (checkLogin()) {
                new BoughtFragment().start(getContext());
            }
        });
        // Subscribing here is paired with the unsubscribe in onDestroyView.
        EventBusHelper.registerSafely(this);
        // Draws the stored values at once, before the requests started in onResume answer.
        updateViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on pages opened from this tab.
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregisterSafely(this);
        super.onDestroyView();
    }

    /** Reloads the stored user from the server, then the unread state and the coupon count. */
    public void refresh() {
        // When signed out, no request is sent; updateViews shows the login prompt and zero counts.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            updateViews();
            return;
        }
        // Both outcomes redraw, so a failed request still leaves the stored values on screen.
        NetworkUtil.getUserInfos(new NetworkUtil.GetUserInfos() {
            @Override
            public void onSuccess() {
                updateViews();
            }

            @Override
            public void onError() {
                updateViews();
            }
        });
        // Each of these callbacks updates only its own view, so no answer depends on another.
        Api.createRX(MineService.class).getUnreadInfoNum()
                .subscribe(new BaseSubscriber<TResult<UnreadMessage>>() {
                    @Override
                    public void onNext(TResult<UnreadMessage> result) {
                        super.onNext(result);
                        // Missing result data counts as nothing unread; the matching action is
                        // posted on every answer, unread or not.
                        boolean hasUnread = result.getResultData() != null && result.getResultData().hasUnread();
                        // The answer may come after the view is gone, hence the null check.
                        if (idMsgIcon != null) {
                            idMsgIcon.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                        }
                        EventBus.getDefault().post(new ActionEvent(hasUnread ? "has_info" : "read_info"));
                    }
                });
        HashMap<String, Object> params = new HashMap<>();
        // A page with limit 100 is requested. The end text is the size of the returned list, so 3
        // coupons show "3张" and an empty list clears the text.
        params.put("offset", 0);
        params.put("limit", 100);
        Api.createRX(CouponService.class).getMyCouponList(params)
                .subscribe(new BaseSubscriber<TResultList<Coupon>>() {
                    @Override
                    public void onNext(TResultList<Coupon> result) {
                        super.onNext(result);
                        if (mCouponLine != null && result.getResultData() != null) {
                            int count = result.getResultData().size();
                            mCouponLine.setEndText(count > 0 ? count + "张" : "");
                        }
                    }
                });
    }

    /** Shows the stored account, or the login prompt when no one is signed in. */
    void updateViews() {
        // updateViews also runs from network callbacks and events; when ButterKnife has not filled
        // the fields it does nothing, and the other fields are taken to be filled together with
        // mUserName.
        if (mUserName == null) {
            return;
        }
        AppPreferences prefs = AppPreferences.getInstance();
        boolean loggedIn = prefs.isLoggedIn();
        toLogIn.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        toLogInMsg.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mUserName.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // When signed out, every count reads "0" and the PRO, verified, unread and expiry
            // marks are hidden, so no previous account's values show.
            mUserPhoto.setImageResource(R.drawable.default_avatar_icon);
            mIsPro.setVisibility(View.GONE);
            isAddV.setVisibility(View.GONE);
            idMsgIcon.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mSubscription.setTopText("0");
            mFocus.setTopText("0");
            mTFans.setTopText("0");
            mTMoney.setTopText("0");
            mCouponLine.setEndText("");
            myIdentityText.setText("");
            return;
        }
        mUserName.setText(prefs.getUserName());
        // With no stored avatar the current image stays, which may be the default set while signed
        // out.
        if (!TextUtils.isEmpty(prefs.getAvatar())) {
            GlideUtil.loadCirclePic(getContext(), prefs.getAvatar(), mUserPhoto);
        }
        mSubscription.setTopText(String.valueOf(prefs.getFeedsCount()));
        mFocus.setTopText(String.valueOf(prefs.getFollowingsCount()));
        mTFans.setTopText(String.valueOf(prefs.getFollowersCount()));
        // The wallet value goes through an int cast, so it is shown as a whole number.
        mTMoney.setTopText(String.valueOf((int) prefs.getWallet()));
        isAddV.setVisibility(prefs.isVerifiedUser() ? View.VISIBLE : View.GONE);
        boolean pro = prefs.isTmtpro();
        mIsPro.setVisibility(pro ? View.VISIBLE : View.GONE);
        // The expiry line follows the PRO flag; its text is set only for PRO users.
        mTime.setVisibility(pro ? View.VISIBLE : View.GONE);
        if (pro) {
            mTime.setText(DateFormatHelper.formatTimestamp(prefs.getTmtproEndTime() * 1000) + " 到期");
        }
        String identity = prefs.getStringByKey(AppPreferences.myIdentityKey);
        // Stored as "A、B、": the last separator is dropped for display.
        if (identity != null && identity.endsWith("、")) {
            identity = identity.substring(0, identity.length() - 1);
        }
        // With no stored identity the text is cleared, since TextView shows an empty string for
        // null.
        myIdentityText.setText(identity);
    }

    /** True when signed in; otherwise the login flow opens. */
    private boolean checkLogin() {
        // Callers go on only when this returns true; the string passed is the source label for the
        // login flow.
        return VerifyLoginUtil.verifyLoginWithSource(getContext(), "我的tab页");
    }

    /**
     * Both the photo and the name open the user's own author page through here.
     */
    private void toUserPage() {
        if (checkLogin()) {
            AuthorFragment.openSelfAuthor(getContext());
        }
    }

    @OnClick(R.id.id_user_photo)
    void toUserCenter() {
        toUserPage();
    }

    @OnClick(R.id.id_user_name)
    void toUserCenter2() {
        toUserPage();
    }

    @OnClick(R.id.to_log_in)
    void immediatelyLogin() {
        // The result is ignored: when signed out this opens the login flow, and when signed in it
        // does nothing.
        checkLogin();
    }

    @OnClick(R.id.id_subscription)
    void toSubscription() {
        if (checkLogin()) {
            new SubscriptionFragment().start(getContext());
        }
    }

    @OnClick(R.id.id_focus)
    void toFocus() {
        if (checkLogin()) {
            // The focus and fans rows open the same FocusFragment for the last signed-in user's
            // guid; the type constant picks the list.
            FocusFragment.Companion.newInstance(FocusFragment.TYPE_FOCUS, AppPreferences.getInstance().getLastUserGuid(),
                    "我的tab页", false, null).start(getContext());
        }
    }

    @OnClick(R.id.id_t_fans)
    void toFans() {
        if (checkLogin()) {
            FocusFragment.Companion.newInstance(FocusFragment.TYPE_FANS, AppPreferences.getInstance().getLastUserGuid(),
                    "我的tab页", false, null).start(getContext());
        }
    }

    @OnClick(R.id.id_t_money)
    void toMoney() {
        if (checkLogin()) {
            TMoneyFragment.newInstance(TMoneyFragment.TYPE_TMONEY).start(getContext());
        }
    }

    @OnClick(R.id.id_mine_info)
    void toMineInfo() {
        if (checkLogin()) {
            // The unread dot is cleared and read_info posted before the message page opens,
            // without asking the server.
            idMsgIcon.setVisibility(View.GONE);
            EventBus.getDefault().post(new ActionEvent("read_info"));
            new MyMessageFragment().start(getContext());
        }
    }

    @OnClick(R.id.id_mine_coupon)
    void toMineCoupon() {
        if (checkLogin()) {
            CouponsForGoodsActivity.Companion.startWithType(getContext(), null, true, null, CouponAdapter.typeMine);
        }
    }

    /**
     * The PRO, recently read, buy PRO, suggestion, setting and identity rows open their pages
     * without a login check.
     */
    @OnClick(R.id.id_mine_account)
    void toPro() {
        ProFragment.newInstance(false).start(getContext());
    }

    @OnClick(R.id.id_mine_recently_read)
    void toRecentlyRead() {
        new RecentReadFragment().start(getContext());
    }

    @OnClick(R.id.pro)
    void toBuyPro() {
        ProBuyFragment.newInstance(false).start(getContext());
    }

    @OnClick(R.id.id_mine_article)
    void toMineArticle() {
        if (checkLogin()) {
            new MyArticleFragment().start(getContext());
        }
    }

    @OnClick(R.id.id_mine_course)
    void toMineCourse() {
        if (checkLogin()) {
            MyCourseFragment.newInstance(true).start(getContext());
        }
    }

    @OnClick(R.id.id_mine_collect)
    void toMineCollect() {
        if (checkLogin()) {
            new MyCollectFragment().start(getContext());
        }
    }

    /** The credits mall: the server builds the signed-in address of the mall page. */
    @OnClick(R.id.id_mine_market)
    void toMineMarket() {
        if (!checkLogin()) {
            return;
        }
        Api.createRX(MineService.class).getDuiba("")
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> response) {
                        super.onNext(response);
                        // The page opens only when the result data is a Map holding a non-null
                        // "url"; that value is used through toString whatever its type, and any
                        // other answer opens nothing.
                        Object url = response.getResultData() instanceof Map ? ((Map<?, ?>) response.getResultData()).get("url") : null;
                        if (url != null) {
                            WebViewFragmentNew.newInstanceFull(url.toString(), true, "积分商城").start(getContext());
                        }
                    }
                });
    }

    @OnClick(R.id.id_mine_account_info)
    void toMineAccoutnInfo() {
        if (checkLogin()) {
            new AccountInfoFragment().start(getContext());
        }
    }

    @OnClick(R.id.id_mine_suggest)
    void toMineSuggest() {
        new MakeComplaintsFragment().start(getContext());
    }

    @OnClick(R.id.id_mine_setting)
    void toMineSetting() {
        new SettingFragment().start(getContext());
    }

    @OnClick(R.id.my_identity)
    void clickMyIdentity() {
        // The clicked flag is stored before the identity page opens.
        AppPreferences.getInstance().putBooleanByKey(AppPreferences.KEY_CLICK_MINE_IDENTITY_TAG, true);
        IdentityAndInterestFragment.Companion.create(IdentityAndInterestFragment.FROM_MINE).start(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        String action = event.getAction();
        // These six actions re-fetch from the server; logout only redraws, which with no signed-in
        // user shows the login prompt.
        if (ActionEvent.LOGIN_SUCCESS.equals(action) || ActionEvent.GET_INFO_SUCCESS.equals(action) || "coupon".equals(action)
                || "change_username_success".equals(action) || "change_sig_success".equals(action) || "change_avatar_success".equals(action)) {
            refresh();
        } else if (ActionEvent.LOGOUT_SUCCESS.equals(action)) {
            updateViews();
        }
    }

    /** "update_views" follows a T-money change (the credits pages post it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A "login_success" MessageEvent refreshes too, so a login reported as either event type
        // reloads the tab.
        if ("update_views".equals(event.getMessage()) || "login_success".equals(event.getMessage())) {
            refresh();
        }
    }
}
