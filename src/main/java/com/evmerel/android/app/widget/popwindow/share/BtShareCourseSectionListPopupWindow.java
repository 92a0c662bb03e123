/*
 * Abstract base for a course section share sheet. It declares the seven button fields bound from
 * the share layout and leaves the copy-link and more actions to subclasses.
 */
package com.evmerel.android.app.widget.popwindow.share;

import com.evmerel.android.app.R;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

public abstract class BtShareCourseSectionListPopupWindow extends BasePopWindow {
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.share_dd)
    TextView mShareDD;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;

    @OnClick
    public abstract void copyLink();

    @OnClick
    public abstract void more();

    protected BtShareCourseSectionListPopupWindow() {
        super(null);
    }
}
