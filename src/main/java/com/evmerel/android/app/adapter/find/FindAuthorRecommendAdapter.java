/*
 * Shows a list of users as cards with a circular avatar, a name and a signature, using a stock
 * string when the signature is empty. Margins give the first card a 15dp left inset and the last
 * card a 15dp right inset. Tapping a card opens the author fragment through the hosting
 * BaseActivity. It passes on the optional source label set by setSourceZhuge and reports a click
 * event with the username. replaceUsers refills the same list object in place, and the adapter
 * then reads it through getItemCount and onBindViewHolder.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class FindAuthorRecommendAdapter extends RecyclerView.Adapter<FindAuthorRecommendAdapter.ViewHolder> {
  Context context;
  /**
   * Constructors that take a list keep the caller's list object itself, so later replaceUsers
   * calls clear and refill that shared list.
   */
  List<User> users = new ArrayList<>();
  /**
   * Both avatar sizes are 75dp converted to pixels and passed to Glide as the target size for the
   * circular image.
   */
  final int avatarWidth = ScreenUtils.dpToPx(75.0F);
  final int avatarHeight = ScreenUtils.dpToPx(75.0F);
  /**
   * Stays null unless setSourceZhuge is called; a null or empty value means no source label is
   * given to the author fragment.
   */
  private String sourceZhuge = null;

  public FindAuthorRecommendAdapter(Context context) {
    this.context = context;
  }

  public FindAuthorRecommendAdapter(RequestManager glide, Context context, List<User> users) {
    this.context = context;
    this.users = users;
  }

  public FindAuthorRecommendAdapter(Context context, List<User> users) {
    this.context = context;
    this.users = users;
  }

  /**
   * Each branch sets both margins, because recycled holders keep the margins from their previous
   * position. Example with four users: position 0 gets left 15dp and right 0, positions 1 and 2
   * get 8dp and 0, and position 3 gets 8dp and 15dp. In a one-item list the first branch wins, so
   * its right margin stays 0.
   */
  public void setItemMargins(ViewHolder holder, int position) {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    if (position == 0) {
      layoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
      layoutParams.rightMargin = 0;
    } else {
      layoutParams.leftMargin = ScreenUtils.dpToPx(8.0F);
      if (position == users.size() - 1) {
        layoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);
      } else {
        layoutParams.rightMargin = 0;
      }
    }
    // Writing the params back makes the view request a new layout with the changed margins.
    holder.itemView.setLayoutParams(layoutParams);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // The user is captured as final so the click listener opens the author for this row, not for
    // whatever position the holder is later rebound to.
    final User user = users.get(position);
    GlideUtil.loadCirclePic(context, user.getAvatar(), holder.avatar, avatarWidth,
        avatarHeight);
    holder.username.setText(user.getUsername());
    if (TextUtils.isEmpty(user.getSignature())) {
      holder.signature.setText(R.string.empty_user_profile);
    } else {
      holder.signature.setText(user.getSignature());
    }
    setItemMargins(holder, position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        LogUtil.logDebug("RecyclerView", FindAuthorRecommendAdapter.this.getClass().getSimpleName());
        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(user.getUser_guid());
        if(!TextUtils.isEmpty(sourceZhuge)){
          authorFragment.setSourceZhuge(sourceZhuge);
        }
        ((BaseActivity) context).startFragment(authorFragment, AuthorFragment.class.getSimpleName());
        StatisticsReporter.getInstance().reportEvent("发现_推荐作者点击", "作者名字", user.getUsername());
      }
    });
  }

  @Override public FindAuthorRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View cell = LayoutInflater.from(context).inflate(R.layout.item_find_today_recommend_author, parent, false);
    ViewHolder holder = new ViewHolder(cell);
    return holder;
  }

  /**
   * The method does not notify the adapter, so the caller must signal the change. If the argument
   * is this same list, clear empties it first and the adapter ends up with no users.
   */
  public void replaceUsers(List<User> users) {
    this.users.clear();
    this.users.addAll(users);
  }

  @Override public int getItemCount() {
    return users.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView username, signature;

    public ViewHolder(View itemView) {
      super(itemView);
      avatar = (ImageView) itemView.findViewById(R.id.avatar);
      username = itemView.findViewById(R.id.user_name);
      signature = itemView.findViewById(R.id.user_signature);
    }
  }

  public void setSourceZhuge(String source){
    this.sourceZhuge = source;
  }
}
