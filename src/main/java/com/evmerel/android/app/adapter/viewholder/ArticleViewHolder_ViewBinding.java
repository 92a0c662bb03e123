/*
 * Looks up each child view of an article row by resource id and stores it in the matching field of
 * an ArticleViewHolder, then clears those fields on request. The constructor does every lookup at
 * once against the given source view, and unbind later nulls the same seventeen fields and drops
 * the held holder. Construction comes first, and unbind can succeed only once per binding, since a
 * second call finds the holder reference already cleared and throws.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {
    /**
     * Set only by the constructor and cleared by the first unbind, so null here marks the binding
     * as spent.
     */
    private ArticleViewHolder target;

    @UiThread
    public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the source hierarchy for the id and casts to the given class; the
        // quoted field name only labels the error Butter Knife raises when the view is absent or
        // of another type, so a layout lacking any of these ids fails here.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTagIcon = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mNumScan = Utils.findRequiredViewAsType(source, R.id.number_of_view, "field 'mNumScan'", TextView.class);
        target.mIsAd = Utils.findRequiredViewAsType(source, R.id.ad, "field 'mIsAd'", ImageView.class);
        target.mVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.play, "field 'mVideoPlayIcon'", ImageView.class);
        target.mIsStick = Utils.findRequiredViewAsType(source, R.id.stick, "field 'mIsStick'", TextView.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.greenDot = Utils.findRequiredViewAsType(source, R.id.green_dot, "field 'greenDot'", ImageView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'change'", TextView.class);
        target.collect = Utils.findRequiredViewAsType(source, R.id.item_collect, "field 'collect'", TextView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
        target.fmDuration = Utils.findRequiredViewAsType(source, R.id.fm_duration, "field 'fmDuration'", TextView.class);
        target.fmPlayIcon = Utils.findRequiredViewAsType(source, R.id.fm_playback_icon, "field 'fmPlayIcon'", ImageView.class);
        target.fmPlaybackVolume = Utils.findRequiredViewAsType(source, R.id.fm_playback_volume, "field 'fmPlaybackVolume'", TextView.class);
        target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleViewHolder target = this.target;
        // A second unbind lands here because the reference was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding keeps no link to the holder once unbound.
        this.target = null;

        // Nulling each view field lets the row's views be collected even while the holder object
        // itself stays reachable.
        target.mImage = null;
        target.mTagIcon = null;
        target.mTitle = null;
        target.mTime = null;
        target.mNumScan = null;
        target.mIsAd = null;
        target.mVideoPlayIcon = null;
        target.mIsStick = null;
        target.headerTitle = null;
        target.greenDot = null;
        target.change = null;
        target.collect = null;
        target.like = null;
        target.fmDuration = null;
        target.fmPlayIcon = null;
        target.fmPlaybackVolume = null;
        target.mask = null;
    }
}
