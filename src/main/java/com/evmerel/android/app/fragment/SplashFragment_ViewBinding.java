/*
 * Wires a SplashFragment to its layout: an ad image, a logo image, the jump text, a video ad
 * image, a player view and a constraint Group. Only the jump view gets a click listener, which
 * calls clickJump(). unbind nulls every field, detaches that listener and throws if called twice.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyPlayerView;

public final class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    private View jumpClickView;

    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        this.target = target;


        target.mImgAd = Utils.findRequiredViewAsType(source, R.id.id_ad, "field 'mImgAd'", ImageView.class);
        target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.splash_liner2, "field 'mLogoImg'", ImageView.class);
        // Fetched untyped first, so the same view can be cast to the TextView field and also
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.jump, "field 'mJump' and method 'clickJump'");
        target.mJump = Utils.castView(view, R.id.jump, "field 'mJump'", TextView.class);
        jumpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickJump();
            }
        });
        target.videoAd = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'videoAd'", ImageView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playerView'", MyPlayerView.class);
        // Group is a ConstraintLayout helper, so changing its visibility shows or hides all the
        // views it references together.
        target.videoGroup = Utils.findRequiredViewAsType(source, R.id.video_group, "field 'videoGroup'", Group.class);
    }

    @Override
    public void unbind() {
        SplashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mImgAd = null;
        target.mLogoImg = null;
        target.mJump = null;
        target.videoAd = null;
        target.playerView = null;
        target.videoGroup = null;

        // jumpClickView belongs to this binding rather than the fragment, so it is still set on
        // the first unbind even though target has been nulled.
        jumpClickView.setOnClickListener(null);
        jumpClickView = null;
    }
}
