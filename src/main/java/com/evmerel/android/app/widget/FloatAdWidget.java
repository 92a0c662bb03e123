/*
 * Floating 100dp ad tile that shows a bound OpenAd's image and opens the ad's detail page on tap.
 * Closing through the cancel button tracks the close, records a close time under the ad's guid in
 * the database, and posts a CloseEvent on the default EventBus. Every attached widget receives
 * that event and hides. Widgets are registered with the bus only while attached to a window, so a
 * detached widget misses the event.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.zhuge.AdEventKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FloatAdWidget extends FrameLayout {

    ImageView imageView;

    View contentView;

    OpenAd openAd;

    ImageView cancelButton;

    public FloatAdWidget(Context context) {
        super(context);
        initView(context);
    }

    public FloatAdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatAdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FloatAdWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Listener installed by initView and used until bindAd replaces it; it hides the widget
     * without recording anything.
     */
    private void onCancelButtonClick(View v) {
        setVisibility(GONE);
    }

    private void onAdClick(OpenAd openAd, View v) {
        AdToDetail.toAdDetail(getContext(), openAd);
    }

    /**
     * The posting widget is itself registered, so close() also runs on it and calls
     * hideAndMarkClosed a second time.
     */
    private void onCancelAdClick(OpenAd openAd, View v) {
        // 不再出现本次广告
        AdEventKt.trackAdClose(openAd, null);
        hideAndMarkClosed();
        EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * With EventBus's default mode this runs on the posting thread. Widgets without a bound ad
     * only hide, because hideAndMarkClosed needs openAd for its guid.
     */
    @Subscribe
    public void close(FloatAdWidget.CloseEvent closeEvent) {
        if (openAd == null) {
            setVisibility(GONE);
            return;
        }
        hideAndMarkClosed();
    }

    /**
     * openAd must be non-null here, because its guid is the key for the stored close time.
     */
    public void hideAndMarkClosed() {
        setVisibility(GONE);
        DBManager.getInstance(getContext()).saveFloatingAdCloseTime(openAd.getAd_guid());
    }

    public void initView(Context context){
        // Inflated with a null parent, so the layout root's own params are dropped and the fixed
        // 100dp size set below applies instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.floating_ad, null);
        imageView = contentView.findViewById(R.id.id_main_img);
        cancelButton = contentView.findViewById(R.id.id_cancel);
        cancelButton.setOnClickListener(v -> onCancelButtonClick(v));
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPxInt(100),
                DensityUtil.dpToPxInt(100));
        addView(contentView, layoutParams);
    }

    public OpenAd getOpenAd() {
        return openAd;
    }

    /**
     * Each call replaces both click listeners, which capture this ad. When the image URL is empty,
     * the image view keeps whatever it showed before.
     */
    public void bindAd(OpenAd ad, Object o) {
        this.openAd = ad;

        if (ad != null && !TextUtils.isEmpty(ad.getAdImgUrl())) {
            GlideUtil.loadPic(getContext(), ad.getAdImgUrl(), imageView);
        }
        imageView.setOnClickListener(v -> onAdClick(ad, v));
        cancelButton.setOnClickListener(v -> onCancelAdClick(ad, v));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the widget receives CloseEvents only
        // while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public class CloseEvent {
    }
}
