/*
 * Supplies a RecyclerView with one icon-and-title cell per module entry, showing at most ten
 * entries unless setShowAll has requested the full menu. onCreateViewHolder inflates the cell
 * layout, and ButterKnife binds its views in the holder. onBindViewHolder fills the title, loads
 * the cover image with GlideUtil and attaches a click listener. On click, the entry's page type
 * and module type pick a fragment, which opens through the hosting BaseActivity, and every click
 * is then reported to StatisticsReporter with the module name.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.ExploreTmtEntity;
import com.evmerel.android.app.fragment.atlas.AtlasListFragment;
import com.evmerel.android.app.fragment.auction.AuctionsListFragment;
import com.evmerel.android.app.fragment.ColumnFragment;
import com.evmerel.android.app.fragment.HotArticleFragment;
import com.evmerel.android.app.fragment.ProjectFragment;
import com.evmerel.android.app.fragment.SpecialColumnFragment;
import com.evmerel.android.app.fragment.TopicListFragment;
import com.evmerel.android.app.fragment.WoZaoFragment;
import com.evmerel.android.app.data.fragment.DataFragment;
import com.evmerel.android.app.fragment.find.NewestArticleFragment;
import com.evmerel.android.app.fragment.mine.FocusFragment;
import com.evmerel.android.app.fragment.mine.WebviewFragment;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.recommend.InterestedFragment3;
import com.evmerel.android.app.fragment.recommend.VideoListFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.List;

public class MenuModuleAdapter extends RecyclerView.Adapter {

  /**
   * Must be a BaseActivity, since every navigation path casts it to start a fragment; it is also
   * the context passed to GlideUtil.
   */
  private Context context;
  /**
   * Held by reference, not copied, and read at both bind and click time; a null list counts as
   * empty.
   */
  private List<ExploreTmtEntity.ItemsBean> items;

  /**
   * 是否显示完整菜单
   */
  private boolean showAll =false;

  public MenuModuleAdapter(Context context, List<ExploreTmtEntity.ItemsBean> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Only sets the flag and notifies nothing, so the visible count changes once the caller
   * refreshes the RecyclerView.
   */
  public void setShowAll( boolean isShow){
    this.showAll = isShow;
  }

  /**
   * In showAll mode this returns the full size; otherwise it caps at ten, so 15 entries give 10
   * and 7 give 7, and a null list gives 0 in both modes.
   */
  @Override
  public int getItemCount() {
    if( showAll ) {
      return  items != null ? items.size() : 0;
    } else {
      if (items != null && items.size() > 10) {

        return 10;
      }

      return items != null ? items.size() : 0;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder only ever creates this holder type, so the check passes for every cell.
    if (holder instanceof MenuModuleItemViewHolder) {

      MenuModuleItemViewHolder viewHolder = (MenuModuleItemViewHolder) holder;
      // Title text and cover image both come from the entry at this position, and GlideUtil loads
      // the cover URL into the icon view.
      viewHolder.title.setText(items.get(position).getModule_name());
      GlideUtil.loadPic(context, items.get(position).getModule_cover_image(),
          viewHolder.icon);
      // Each bind sets a new listener, which replaces the one left by any earlier position when an
      // item view is recycled.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Module type and name are read from the list at click time, using the position captured
          // when the cell was bound.
          String moduleType = items.get(position).getModule_type();
          String moduleName = items.get(position).getModule_name();

          // Page type "H5" opens the module URL in a web view titled with the module name, and
          // "native" dispatches on the module type below; any other page type opens nothing but is
          // still reported.
          if ("H5".equals(items.get(position).getPage_type())) { //跳转到h5
            WebviewFragment fragment =
                WebviewFragment.newInstance(items.get(position).getModule_url(),
                    items.get(position).getModule_name());
            ((BaseActivity) context).startFragment(fragment, getClass().getName());
          } else {

            // Module types are compared against fixed strings, and a type matching none of them
            // opens nothing.
            if ("native".equals(items.get(position).getPage_type())) {

              /**
               * 数据大盘主页
               */
              if ("data_main".equals(moduleType)) {
                DataFragment fragment = new DataFragment();
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("pro_main".equals(moduleType)) {
                /**
                 * TMT PRO 主页
                 */

                if(!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {

                  // The PRO page opens only for a logged-in user, meaning a non-empty unique key,
                  // who is also a PRO member; in every other case the click only produces the
                  // report below.
                  if (AppPreferences.getInstance().isTmtPro()) {
                    ProFragment fragment = ProFragment.newInstance(false);
                    fragment.setShowTitleBar(false);
                    ((BaseActivity) context).startFragment(fragment, getClass().getName());
                  }
                }
              } else if ("72whys_main".equals(moduleType)) {
                /**
                 * 72whys主页
                 */
                QuestionListFragment fragment = QuestionListFragment.newInstance(true);
                ((BaseActivity) context).startFragment(fragment, fragment.getClass().getName());
              } else if ("video_list".equals(moduleType)) {
                /**
                 * 视频流
                 */
                VideoListFragment fragment = new VideoListFragment();
                // The video list gets its title and title-bar flag through arguments rather than a
                // factory method.
                Bundle bundle = new Bundle();
                bundle.putString("title", moduleName);
                bundle.putBoolean("isShowTitle", true);
                fragment.setArguments(bundle);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("interest_list".equals(moduleType)) {
                /**
                 * 兴趣流
                 */
                InterestedFragment3 fragment = InterestedFragment3.Companion.newInstance(moduleName, "find");
                ((BaseActivity) context).startFragment(fragment, InterestedFragment3.class.getName());
              } else if ("column_list".equals(moduleType)) {
                /**
                 * 优质专栏
                 */
                ColumnFragment fragment = ColumnFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("hot_list".equals(moduleType)) {
                /**
                 * 热文
                 */
                HotArticleFragment fragment = HotArticleFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, HotArticleFragment.class.getName());
              } else if ("recommend_author".equals(moduleType)) {
                /**
                 * 推荐作者
                 */
                FocusFragment fragment = FocusFragment.Companion.newInstance(FocusFragment.TYPE_RECOMMEND_AUTHOR,
                    "", moduleName, false, null);
                ((BaseActivity) context).startFragment(fragment, FocusFragment.class.getName());
              } else if ("special_column".equals(moduleType)) {
                /**
                 * 特色专栏
                 */
                SpecialColumnFragment fragment = SpecialColumnFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("auction_list".equals(moduleType)) {
                /**
                 * 竞价流
                 */
                AuctionsListFragment fragment = AuctionsListFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("topic_list".equals(moduleType)) {
                /**
                 * 专题集合
                 */
                TopicListFragment fragment = TopicListFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("subject_list".equals(moduleType)) {
                ProjectFragment fragment = ProjectFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, getClass().getName());
              } else if ("new_list".equals(moduleType)) {

                /**
                 * 最新
                 */
                NewestArticleFragment fragment = NewestArticleFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, NewestArticleFragment.class.getName());
              } else if ("image_list".equals(moduleType)) {

                /**
                 * 组图
                 */
                AtlasListFragment fragment = new AtlasListFragment();
                ((BaseActivity) context).startFragment(fragment, AtlasListFragment.class.getName());
              } else if ("products_show".equals(moduleType)) {

                /**
                 * 我造
                 */
                WoZaoFragment fragment = WoZaoFragment.newInstance(moduleName);
                ((BaseActivity) context).startFragment(fragment, WoZaoFragment.class.getName());
              }
            }
          }

          // Runs after every branch, including those that opened nothing, so the event counts
          // clicks rather than successful navigations.
          StatisticsReporter.getInstance().reportEvent("发现-各入口点击", "入口名称",
                  items.get(position).getModule_name());
        }
      });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(2131558775, parent, false);
    return new MenuModuleItemViewHolder(view);
  }

  /**
   * Holds the cell's icon and title views, which ButterKnife fills in the constructor, so both are
   * set as soon as the holder exists.
   */
  static class MenuModuleItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131362770)
    ImageView icon;
    @BindView(2131362771)
    TextView title;

    public MenuModuleItemViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
