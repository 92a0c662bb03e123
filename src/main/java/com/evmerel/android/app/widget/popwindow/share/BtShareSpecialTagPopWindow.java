/*
 * Abstract base for a share popup whose subclasses supply copyLink, more and sharePicture. It
 * declares the seven bound TextView fields and the three @OnClick handlers that the matching
 * binding class wires up.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmerel.android.app.R;

public abstract class BtShareSpecialTagPopWindow extends BasePopWindow {

    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    @BindView(R.id.share_qq)
    TextView shareQQ;
    @BindView(R.id.share_DD)
    TextView shareDD;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.more)
    TextView more;

    @OnClick(R.id.copy_link)
    public abstract void copyLink();

    @OnClick(R.id.more)
    public abstract void more();

    /**
     * No field is bound for download_generate_picture; only its click handler is declared.
     */
    @OnClick(R.id.download_generate_picture)
    public abstract void sharePicture();

    protected BtShareSpecialTagPopWindow() {
        super(null);
    }
}
