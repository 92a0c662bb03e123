package com.evmerel.android.app.widget.popwindow.share;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Declares the same bound fields as the course window. Subclasses must supply copyLink() and
 * more().
 */
public abstract class BtShareCourseSectionListPopupWindow extends BasePopWindow {
    @BindView
    TextView mShareFriends;
    @BindView
    TextView mShareWechat;
    @BindView
    TextView mShareWeibo;
    @BindView
    TextView mShareQQ;
    @BindView
    TextView mShareDD;
    @BindView
    TextView mCopyLink;
    @BindView
    TextView mMore;

    @OnClick
    public abstract void copyLink();

    @OnClick
    public abstract void more();

    protected BtShareCourseSectionListPopupWindow() {
        // BasePopWindow is given a null context here.
        super(null);
    }
}
