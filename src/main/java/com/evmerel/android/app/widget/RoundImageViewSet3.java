/*
 * Builds a horizontal row of overlapping RoundImageView avatars, either from the reward users of
 * articles or directly from users. Both show methods clear the row and create one 25dp avatar per
 * item, using the border colour and thickness read from XML attributes. For each article,
 * showRewardAvatars chooses a placeholder drawable, an avatar resource derived from the user's
 * guid, or the article's avatar URL, and loads the choice through GlideUtil.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

import java.util.List;

public class RoundImageViewSet3 extends LinearLayout {

    private int borderThickness = 0;
    private int borderOutsideColor = 0;

    public RoundImageViewSet3(Context context) {
        this(context, null);
    }

    public RoundImageViewSet3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewSet3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewSet3);
        // The default ring colour is looked up through SkinManager.getInstance() once at
        // construction; the thickness defaults to 0.
        borderOutsideColor = a.getColor(R.styleable.RoundImageViewSet3_set3_borderOutsideColor, SkinManager.getInstance().getColor(R.color.white));
        borderThickness = a.getDimensionPixelSize(R.styleable.RoundImageViewSet3_set3_borderThickness, 0);
        a.recycle();
    }

    public void setJumpToUser(JumpToUser jumpToUser) {
    }

    public void showRewardAvatars(List<Article> articles, Context context) {
        // Null or empty input returns before removeAllViews, leaving the current avatars in place.
        if (articles == null || articles.size() <= 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < articles.size(); i++) {
            RoundImageView view = new RoundImageView(context);
            view.setBorderOutsideColor(borderOutsideColor);
            view.setBorderThickness(borderThickness);
            addView(view);
            int size = ScreenUtils2.dpToPxWithContext(context, 25);
            // A negative left margin pulls each avatar after the first 7dp back over the previous
            // one, so they overlap; the first avatar keeps margin 0.
            int distance = ScreenUtils2.dpToPxWithContext(context, -7);
            ViewGroup.LayoutParams layoutParams = new LayoutParams(size, size);
            if (i == 0) {
                ((LayoutParams) layoutParams).leftMargin = 0;
            } else {
                ((LayoutParams) layoutParams).leftMargin = distance;
            }
            view.setLayoutParams(layoutParams);

            Article article = articles.get(i);
            User user = article.getReward_user();
            // A user with no guid, or whose user_type equals the literal compared here, gets the
            // placeholder drawable instead of a guid-based or URL avatar.
            if (user.user_guid == null || "anonymou".equals(user.user_type)) {
                GlideUtil.loadCirclePic(context, R.drawable.mine_unlogin, view);
            } else {

                // Otherwise, an anonymous payment takes precedence over any avatar URL and shows
                // the guid-derived resource. The same resource is the fallback when the URL is
                // empty, and only a non-empty URL is loaded.
                if (article.getPayment() != null && article.getPayment().isAnonymou()) {
                    /*
                    可能的匿名
                    * */

                    GlideUtil.loadCirclePic(context, AppCommonUtils.getAvatarResId(user.user_guid), view);
                } else if (TextUtils.isEmpty(article.getRewardUserAvatar())) {
                    GlideUtil.loadCirclePic(context, AppCommonUtils.getAvatarResId(user.user_guid), view);
                } else {
                    GlideUtil.loadCirclePic(context, article.getRewardUserAvatar(), view);
                }

            }
        }
    }

    public void showUserAvatars(List<User> users, Context context) {
        if (users == null || users.size() <= 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            RoundImageView view = new RoundImageView(context);
            view.setBorderOutsideColor(borderOutsideColor);
            view.setBorderThickness(borderThickness);
            addView(view);
            int size = ScreenUtils2.dpToPxWithContext(context, 25);
            int distance = ScreenUtils2.dpToPxWithContext(context, -7);
            ViewGroup.LayoutParams layoutParams = new LayoutParams(size, size);
            if (i == 0) {
                ((LayoutParams) layoutParams).leftMargin = 0;
            } else {
                ((LayoutParams) layoutParams).leftMargin = distance;
            }
            view.setLayoutParams(layoutParams);

            User user = users.get(i);
            // Loading here goes through AvatarLoader with the view's own context, unlike the
            // GlideUtil choices made in showRewardAvatars.
            AvatarLoader.loadUserAvatar(view, user, getContext());
        }
    }

    public interface JumpToUser {
        void jumpToUser(String userId);
    }
}
