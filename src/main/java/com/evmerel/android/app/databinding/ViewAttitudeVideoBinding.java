/*
 * Binds the view_attitude_video layout: a big image, a duration label, a play button, a title and
 * the container. bind checks four child IDs in order and throws a NullPointerException naming the
 * first one it cannot find; the container is not looked up at all. As a result, getRoot and
 * videoContainer return the same LinearLayout, so changes made through either field act on one
 * view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * A view binding for the layout file @layout/view_attitude_video
 */
public final class ViewAttitudeVideoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final LinearLayout videoContainer;

    @NonNull
    public final TextView videoTitle;

    private ViewAttitudeVideoBinding(@NonNull LinearLayout root,
                                     @NonNull ImageView bigImage,
                                     @NonNull TextView duration,
                                     @NonNull ImageView playButton,
                                     @NonNull LinearLayout videoContainer,
                                     @NonNull TextView videoTitle) {
        this.root = root;
        this.bigImage = bigImage;
        this.duration = duration;
        this.playButton = playButton;
        this.videoContainer = videoContainer;
        this.videoTitle = videoTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAttitudeVideoBinding bind(@NonNull View view) {
        int id;
        // id is updated before each lookup so that, after a break, it carries the ID that failed.
        // For example, a layout with big_image and duration but no play_button reports play_button
        // and never checks video_title.
        missingId: {
            id = R.id.big_image;
            ImageView bigImage = ViewBindings.findChildViewById(view, id);
            if (bigImage == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(view, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageView playButton = ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }

            // The root view itself doubles as the video container
            LinearLayout videoContainer = (LinearLayout) view;

            // Since no lookup was made for the container, it can never be the reported missing
            // view. A root that is not a LinearLayout has already failed with a ClassCastException
            // at the container cast above.
            id = R.id.video_title;
            TextView videoTitle = ViewBindings.findChildViewById(view, id);
            if (videoTitle == null) {
                break missingId;
            }

            // The first argument and videoContainer are the same object, so the binding holds the
            // root twice under two names.
            return new ViewAttitudeVideoBinding((LinearLayout) view, bigImage, duration, playButton,
                    videoContainer, videoTitle);
        }
        // The resource name, in package:type/entry form, identifies which of the four required
        // views was absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAttitudeVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttitudeVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_attitude_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
