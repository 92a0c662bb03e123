/*
 * Lays out one RoundImageView per user in a horizontal row and reports a tap on any avatar to a
 * single registered listener. Border colour and thickness are read once from XML attributes and
 * applied to every avatar that showAvatars creates.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.ScreenUtils2;

import java.util.List;

public class RoundImageViewSet2 extends LinearLayout {

    private JumpToUser jumpToUserListener;

    private int borderThickness = 0;
    private int borderOutsideColor = 0;

    public RoundImageViewSet2(Context context) {
        this(context, null);
    }

    public RoundImageViewSet2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewSet2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewSet2);
        // Without the attribute, the ring colour defaults to the white colour resource and the
        // thickness defaults to 0.
        borderOutsideColor = a.getColor(R.styleable.RoundImageViewSet2_set2_borderOutsideColor, ContextCompat.getColor(context, R.color.white));
        borderThickness = a.getDimensionPixelSize(R.styleable.RoundImageViewSet2_set2_borderThickness, 0);
        a.recycle();
    }

    public void showAvatars(List<User> users, Context context) {
        // A null or empty list returns before removeAllViews, so the avatars already shown stay in
        // place.
        if (users == null || users.size() <= 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            RoundImageView view = new RoundImageView(context);
            // These are set before the child is laid out, because RoundImageView computes its
            // radius from them in onLayout.
            view.setBorderOutsideColor(borderOutsideColor);
            view.setBorderThickness(borderThickness);
            addView(view);
            int size = ScreenUtils2.dpToPxWithContext(context, 25);
            int distance = ScreenUtils2.dpToPxWithContext(context, 10);
            // The unqualified LayoutParams here is LinearLayout.LayoutParams, which is why the
            // cast to reach leftMargin holds. Each avatar is 25dp square, and each one after the
            // first sits 10dp after the previous one.
            ViewGroup.LayoutParams layoutParams = new LayoutParams(size, size);
            if (i == 0) {
                ((LayoutParams) layoutParams).leftMargin = 0;
            } else {
                ((LayoutParams) layoutParams).leftMargin = distance;
            }
            view.setLayoutParams(layoutParams);

            User user = users.get(i);
            AvatarLoader.loadUserAvatar(view, user, getContext());
            // The lambda captures this iteration's user, so each avatar reports its own user.
            view.setOnClickListener((v) -> {
                notifyJumpToUser(user, v);
            });
        }
    }

    public void setJumpToUser(JumpToUser jumpToUser) {
        this.jumpToUserListener = jumpToUser;
    }

    private void notifyJumpToUser(User user, View circleImageView) {
        // With no listener registered, taps are ignored.
        if (jumpToUserListener != null) {
            jumpToUserListener.jumpToUser(user);
        }
    }

    public interface JumpToUser {
        void jumpToUser(User user);
    }
}
