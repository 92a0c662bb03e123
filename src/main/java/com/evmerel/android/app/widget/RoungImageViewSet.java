/*
 * Shows up to five fixed avatar slots inflated from the avatar_set layout. initView inflates the
 * layout, binds the five RoundImageView fields through ButterKnife and lists them in slot order.
 * showAvatars hides every slot, then fills the first ones in list order.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RoungImageViewSet extends RelativeLayout {

    @BindView(R.id.avatar1)
    RoundImageView avatar1;
    @BindView(R.id.avatar2)
    RoundImageView avatar2;
    @BindView(R.id.avatar3)
    RoundImageView avatar3;
    @BindView(R.id.avatar4)
    RoundImageView avatar4;
    @BindView(R.id.avatar5)
    RoundImageView avatar5;

    final List<RoundImageView> avatarViews = new ArrayList<>();

    public RoungImageViewSet(Context context) {
        super(context);
        initView(context);
    }

    public RoungImageViewSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoungImageViewSet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoungImageViewSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.avatar_set, null);
        // Binding has to happen before the fields are added to avatarViews, or the list would hold
        // nulls.
        ButterKnife.bind(this, view);
        addView(view);
        avatarViews.add(avatar1);
        avatarViews.add(avatar2);
        avatarViews.add(avatar3);
        avatarViews.add(avatar4);
        avatarViews.add(avatar5);
    }

    public void showAvatars(List<User> users, Context context) {
        // Caps the count at the five slots. Example: seven users show avatar1 to avatar5, while
        // two users show avatar1 and avatar2 and leave the other three GONE. users must not be
        // null, since size() is called first.
        int size = Math.min(users.size(), 5);
        for (int i = 0; i < 5; i++) {
            avatarViews.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {
            avatarViews.get(i).setVisibility(View.VISIBLE);
            User user = users.get(i);
            if (user == null || TextUtils.isEmpty(user.getAvatarStr())) {
                // A null user or an empty avatar string uses a local resource chosen from the
                // guid, or from an empty string when the user is null, and skips the network load.
                avatarViews.get(i).setImageResource(AppCommonUtils.getAvatarResId(user == null ? "" : user.user_guid));
                continue;
            }
            GlideUtil.loadCirclePic(context, user.getAvatarStr(), avatarViews.get(i));
        }
    }
}
