/*
 * Binds MineFragment's profile header, tab counters, menu rows and labels to views in its layout,
 * and routes clicks on twenty views to the fragment's handler methods. Views that are both a field
 * and a click target are found once with findRequiredView and then cast; some views are only
 * fields and some only click targets. unbind clears the same set of fields and listeners, so both
 * lists must change together when a view is added or removed.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MineLineView;
import com.evmerel.android.app.widget.MineTabView;
import com.evmerel.android.app.widget.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * One holder per clickable view, kept only so unbind can remove its listener; each
     * setOnClickListener call below fills one of them.
     */
    private View view7f09026e;
    private View view7f09026d;
    private View view7f09024c;
    private View view7f0901c1;
    private View view7f09024f;
    private View view7f090250;
    private View view7f0901fa;
    private View view7f090457;
    private View view7f0901f8;
    private View view7f0901f4;
    private View view7f0901fc;
    private View view7f090353;
    private View view7f0901f6;
    private View view7f0901f9;
    private View view7f0901f7;
    private View view7f0901fb;
    private View view7f0901f5;
    private View view7f0901fe;
    private View view7f0901fd;
    private View view7f0902fa;

    /**
     * A missing id or a view of the wrong class throws here, leaving every later view unbound.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for this id mentions
        // both.
        view = Utils.findRequiredView(source, R.id.id_user_photo, "field 'mUserPhoto' and method 'toUserCenter'");
        // castView checks the found view is a RoundImageView before storing it.
        target.mUserPhoto = Utils.castView(view, R.id.id_user_photo, "field 'mUserPhoto'", RoundImageView.class);
        view7f09026e = view;
        // The listener captures target, so it calls into the same fragment until unbind removes
        // it; debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUserCenter();
            }
        });
        target.mIsPro = Utils.findRequiredViewAsType(source, R.id.is_pro, "field 'mIsPro'", ImageView.class);
        // The user name has its own handler, toUserCenter2, separate from the photo's
        // toUserCenter.
        view = Utils.findRequiredView(source, R.id.id_user_name, "field 'mUserName' and method 'toUserCenter2'");
        target.mUserName = Utils.castView(view, R.id.id_user_name, "field 'mUserName'", TextView.class);
        view7f09026d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUserCenter2();
            }
        });
        // The four MineTabView counters each call their own handler: subscription, focus, fans and
        // money.
        view = Utils.findRequiredView(source, R.id.id_subscription, "field 'mSubscription' and method 'toSubscription'");
        target.mSubscription = Utils.castView(view, R.id.id_subscription, "field 'mSubscription'", MineTabView.class);
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubscription();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_focus, "field 'mFocus' and method 'toFocus'");
        target.mFocus = Utils.castView(view, R.id.id_focus, "field 'mFocus'", MineTabView.class);
        view7f0901c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFocus();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_t_fans, "field 'mTFans' and method 'toFans'");
        target.mTFans = Utils.castView(view, R.id.id_t_fans, "field 'mTFans'", MineTabView.class);
        view7f09024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFans();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_t_money, "field 'mTMoney' and method 'toMoney'");
        target.mTMoney = Utils.castView(view, R.id.id_t_money, "field 'mTMoney'", MineTabView.class);
        view7f090250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMoney();
            }
        });
        // The info row is clickable, while the arrow bound right after it is only a field.
        view = Utils.findRequiredView(source, R.id.id_mine_info, "field 'mInfo' and method 'toMineInfo'");
        target.mInfo = Utils.castView(view, R.id.id_mine_info, "field 'mInfo'", RelativeLayout.class);
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineInfo();
            }
        });
        target.mInfoArrow = Utils.findRequiredViewAsType(source, R.id.id_msg_arrow, "field 'mInfoArrow'", ImageView.class);
        // The login prompt text is both a field and the trigger for immediatelyLogin.
        view = Utils.findRequiredView(source, R.id.to_log_in, "field 'toLogIn' and method 'immediatelyLogin'");
        target.toLogIn = Utils.castView(view, R.id.to_log_in, "field 'toLogIn'", TextView.class);
        view7f090457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.immediatelyLogin();
            }
        });
        // These three are only fields, so they get no listener and no holder to clear.
        target.toLogInMsg = Utils.findRequiredViewAsType(source, R.id.to_log_in_msg, "field 'toLogInMsg'", TextView.class);
        target.isAddV = Utils.findRequiredViewAsType(source, R.id.is_add_V, "field 'isAddV'", ImageView.class);
        target.idMsgIcon = Utils.findRequiredViewAsType(source, R.id.id_msg_icon, "field 'idMsgIcon'", ImageView.class);
        // The coupon row must be a MineLineView in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.id_mine_coupon, "field 'mCouponLine' and method 'toMineCoupon'");
        target.mCouponLine = Utils.castView(view, R.id.id_mine_coupon, "field 'mCouponLine'", MineLineView.class);
        view7f0901f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineCoupon();
            }
        });
        // The identity and time labels are display-only; the identity row itself is clicked
        // through my_identity further down.
        target.myIdentityText = Utils.findRequiredViewAsType(source, R.id.my_identity_text, "field 'myIdentityText'", TextView.class);
        target.titleMyIdentity = Utils.findRequiredViewAsType(source, R.id.title_my_identity, "field 'titleMyIdentity'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        // From here on, views are only click targets: none is stored in a fragment field, so
        // unbind only removes their listeners.
        view = Utils.findRequiredView(source, R.id.id_mine_account, "method 'toPro'");
        view7f0901f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPro();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_recently_read, "method 'toRecentlyRead'");
        view7f0901fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecentlyRead();
            }
        });
        // The pro view and the account row lead to separate handlers, toBuyPro and toPro.
        view = Utils.findRequiredView(source, R.id.pro, "method 'toBuyPro'");
        view7f090353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBuyPro();
            }
        });
        // The article, course, collect and market rows each call their own handler with no view
        // state involved.
        view = Utils.findRequiredView(source, R.id.id_mine_article, "method 'toMineArticle'");
        view7f0901f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineArticle();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_course, "method 'toMineCourse'");
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineCourse();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_collect, "method 'toMineCollect'");
        view7f0901f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_market, "method 'toMineMarket'");
        view7f0901fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineMarket();
            }
        });
        // The handler is named toMineAccoutnInfo and must match the fragment's method exactly.
        view = Utils.findRequiredView(source, R.id.id_mine_account_info, "method 'toMineAccoutnInfo'");
        view7f0901f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineAccoutnInfo();
            }
        });
        // The suggest and setting rows follow the same click-only pattern.
        view = Utils.findRequiredView(source, R.id.id_mine_suggest, "method 'toMineSuggest'");
        view7f0901fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineSuggest();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_setting, "method 'toMineSetting'");
        view7f0901fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMineSetting();
            }
        });
        // Last click target; its holder is also the last one cleared in unbind.
        view = Utils.findRequiredView(source, R.id.my_identity, "method 'clickMyIdentity'");
        view7f0902fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMyIdentity();
            }
        });
    }

    /**
     * Clears the target reference, each field and each listener; afterwards the fragment's bound
     * fields are null.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Only one unbind per binding; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // One line per bound field in binding order; a field added in the constructor must also be
        // cleared here.
        target.mUserPhoto = null;
        target.mIsPro = null;
        target.mUserName = null;
        target.mSubscription = null;
        target.mFocus = null;
        target.mTFans = null;
        target.mTMoney = null;
        target.mInfo = null;
        target.mInfoArrow = null;
        target.toLogIn = null;
        target.toLogInMsg = null;
        target.isAddV = null;
        target.idMsgIcon = null;
        target.mCouponLine = null;
        target.myIdentityText = null;
        target.titleMyIdentity = null;
        target.mTime = null;

        // Removing each listener drops the view's hold on the fragment through the captured
        // target, then the holder is released.
        view7f09026e.setOnClickListener(null);
        view7f09026e = null;
        view7f09026d.setOnClickListener(null);
        view7f09026d = null;
        view7f09024c.setOnClickListener(null);
        view7f09024c = null;
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
        view7f090250.setOnClickListener(null);
        view7f090250 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f090457.setOnClickListener(null);
        view7f090457 = null;
        view7f0901f8.setOnClickListener(null);
        view7f0901f8 = null;
        view7f0901f4.setOnClickListener(null);
        view7f0901f4 = null;
        view7f0901fc.setOnClickListener(null);
        view7f0901fc = null;
        view7f090353.setOnClickListener(null);
        view7f090353 = null;
        view7f0901f6.setOnClickListener(null);
        view7f0901f6 = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f0901f7.setOnClickListener(null);
        view7f0901f7 = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
        view7f0901f5.setOnClickListener(null);
        view7f0901f5 = null;
        view7f0901fe.setOnClickListener(null);
        view7f0901fe = null;
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        // Stays paired with the constructor: a holder set there but not cleared here keeps its
        // listener.
        view7f0902fa.setOnClickListener(null);
        view7f0902fa = null;
    }
}
