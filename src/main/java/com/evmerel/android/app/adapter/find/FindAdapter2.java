/*
 * Adapter for a discovery feed that shows rows of different kinds, each built from one ItemFind.
 * getItemViewType turns the item's type string into an integer, onCreateViewHolder inflates the
 * layout and holder for that integer, and onBindViewHolder casts the item's payload to the model
 * that kind expects and fills the holder. The banner row runs an auto-advance loop on a Handler.
 * That loop reads two pieces of adapter state: the outer RecyclerView given through
 * setRecyclerView, and the autoScrollStopped flag. Click handlers cast the context to BaseActivity
 * and open fragments through it.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.evmerel.android.app.R;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.MenuModuleAdapter;
import com.evmerel.android.app.adapter.SpecialColumnPageBuilder;
import com.evmerel.android.app.adapter.SpecialViewPagerAdapter;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImageCircle;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.ExploreTmtEntity;
import com.evmerel.android.app.bean.ItemFind;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.TopicSubscribeEntity;
import com.evmerel.android.app.bean.WinkListEntity;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.fragment.HotArticleFragment;
import com.evmerel.android.app.fragment.ShunYanFragment;
import com.evmerel.android.app.fragment.TagRelatedArticleFragment;
import com.evmerel.android.app.fragment.TopicListFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.TimeUtils;
import com.evmerel.android.app.util.recyclerview.ViewCollapseUtil;
import com.evmerel.android.app.widget.DecoratorViewPager;
import com.evmerel.android.app.widget.DividerGridItemDecoration;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.HorizontalRecyclerView;
import com.evmerel.android.app.widget.OutlineImageView;
import com.evmerel.android.app.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Rows are told apart only by the integer view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on every number; adding a kind means touching all three.
 */
public class FindAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Used for inflation, resources and image loading. Click handlers cast it to BaseActivity to
   * start fragments, so it needs to be one for those clicks to work.
   */
  Context context;
  /**
   * The constructor replaces this initial list with the caller's list by plain assignment, so the
   * caller's later changes show through. It must not be null, because getItemCount calls size() on
   * it.
   */
  List<ItemFind> items = new ArrayList<>();
  /**
   * Read by the banner's onPageSelected, which casts its layout manager to LinearLayoutManager. It
   * must therefore be set through setRecyclerView before any banner page is selected.
   */
  private RecyclerView recyclerView;

  public FindAdapter2(Context context, List<ItemFind> items) {
    this.context = context;
    Glide.with(context);
    this.items = items;
  }

  /**
   * Set through setViewDestroyed once the feed's view is gone. Checked only in the banner's
   * onPageSelected, so it stops re-posting the next auto-advance. The first post made at bind time
   * is sent whatever its value.
   */
  private boolean autoScrollStopped = false;

  /**
   * Writes the same flag as setAutoScrollStopped; the two setters are interchangeable.
   */
  public void setViewDestroyed(boolean viewDestroyed) {
    autoScrollStopped = viewDestroyed;
  }

  /**
   * Rebuilds the flipper with exactly two views, one for words[0] and one for words[1]. The list
   * therefore needs at least two entries, or get(1) throws. The whole list and the shared index
   * are handed to WordFlipListener on the in-animation.
   */
  private void bindWordFlipper(ViewFlipper flipper, List<WinkListEntity.ItemsBean> words) {
    // Every bind adds two new views, so the old ones are removed first; otherwise a recycled
    // holder would gather extra views on each rebind.
    if (flipper.getChildCount() > 0) {
      flipper.removeAllViews();
    }
    View word1 = View.inflate(context, R.layout.item_viewflipper, null);

    TextView tvWord1 = word1.findViewById(R.id.word);

    tvWord1.setText(words.get(0).getTitle());

    flipper.addView(word1);

    // The click reads entry 0 of the list when it fires. It opens ShunYanFragment with that
    // entry's guid and sends an analytics event with an empty JSON object.
    tvWord1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ShunYanFragment.Companion.launch(context, true,
            words.get(0).getGuid()
        );
        Analytics.getInstance().sendEvent("发现_瞬眼点击", new JSONObject());
      }
    });

    View word2 = View.inflate(context, R.layout.item_viewflipper, null);

    TextView tvWord2 = word2.findViewById(R.id.word);

    tvWord2.setText(words.get(1).getTitle());

    flipper.addView(word2);

    // A one-element array is a mutable holder: whoever shares the same array sees any change to
    // the stored index. It starts at 1, the index of the second view added.
    int index[] = new int[1];

    index[0] = 1;

    tvWord2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        ShunYanFragment.Companion.launch(context, true,
            words.get(1).getGuid()
        );
        Analytics.getInstance().sendEvent("发现_瞬眼点击", new JSONObject());
      }
    });

    // Both animations are set on the flipper, and only the in-animation gets the listener, so the
    // listener's callbacks follow each incoming view.
    Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
    Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
    flipper.setInAnimation(in);
    flipper.setOutAnimation(out);
    in.setAnimationListener(new WordFlipListener(this, flipper, index, words));
  }

  /**
   * Returns null when TimeUtils.isEmpty reports the list empty; otherwise it defers to List.get,
   * which throws for a position outside the list.
   */
  public ItemFind getItem(int position) {
    if (TimeUtils.isEmpty(items)) {
      return null;
    }

    return items.get(position);
  }

  public void setAutoScrollStopped(boolean autoScrollStopped) {
    this.autoScrollStopped = autoScrollStopped;
  }

  @Override public int getItemCount() {

    return items.size();
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * Maps the payload type string to a row type, for example "hotlist" to 11 and "auction" to 8. A
   * null item or an unknown string gives -1, which onBindViewHolder collapses. String comparison
   * is exact and case-sensitive.
   */
  @Override public int getItemViewType(int position) {

    ItemFind find = getItem(position);

    if (find != null) {
      String viewType = find.getItemType();

      if ("discovery_top_group".equals(viewType)) {
        return 0;
      } else if ("discovery_author_group".equals(viewType)) {
        return 1;
      } else if ("discovery_characteristic_polymerization_group".equals(viewType)) {
        return 2;
      } else if ("discovery_article_group".equals(viewType)) {
        return 3;
      } else if ("discovery_tag_group".equals(viewType)) {
        return 4;
      } else if ("discovery_event_group".equals(viewType)) {
        return 5;
      } else if ("tivitv".equals(viewType)) {
        return 7;
      } else if ("discovery_novel_group".equals(viewType)) {
        return 6;
      } else if ("auction".equals(viewType)) {
        return 8;
      } else if ("tag-special".equals(viewType)) {
        return 9;
      } else if ("hotlist".equals(viewType)) {
        return 11;
      } else if ("word_list".equals(viewType)) {
        return 12;
      } else if ("menu_module".equals(viewType)){
        return 13;
      }else if ("subscribe_tag_list".equals(viewType)){
        return  14;
      }
    }

    return -1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position == items.size() + 1) {
      //--> bottom
      return;
    }

    ItemFind find = getItem(position);
    // A null item or a null payload ends the bind early, so the holder keeps whatever it showed
    // before.
    if (find == null || find.getItem() == null) {
      return;
    }

    if (getItemViewType(position) == 0) {
      // The banner payload is used as a raw List and handed to FindBannerBuilder to build one view
      // per entry.
      final List blist = (List) find.getItem();
      final TopViewHolder topHolder = (TopViewHolder) holder;

      // advances the banner by one page on each message
      final Handler handler = new Handler() {

        @Override public void handleMessage(Message msg) {
          super.handleMessage(msg);
          if (msg.what == 0) {
            int index = topHolder.mViewPager.getCurrentItem() + 1;
            topHolder.mViewPager.setCurrentItem(index);
          }
        }
      };

      final FindBannerBuilder factory = new FindBannerBuilder(context, blist);

      final List<View> bannerViews = factory.buildBannerViews();

      // Only the first bind of a holder installs the pager adapter. Later binds keep the existing
      // adapter and its pages.
      if (topHolder.mViewPager.getAdapter() == null) {
        ViewpagerAdapterForImageCircle adapter =
            new ViewpagerAdapterForImageCircle(bannerViews);

        topHolder.mViewPager.setAdapter(adapter);
      }

      // Runs only while the pager is still at page 0, so a holder that has already moved keeps its
      // place. With 4 banner views it jumps to page 200; with none it stays at 0.
      if (topHolder.mViewPager.getCurrentItem() == 0) {

        // start in the middle so the circular banner can be swiped both ways
        topHolder.mViewPager.setCurrentItem(bannerViews.size() * 50);
      }

      topHolder.mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
      // Old listeners and the previous handler's pending messages are dropped before the new ones
      // are attached. Otherwise a rebound holder would have several handlers advancing the same
      // pager. The holder keeps the new handler so that the next bind can cancel it.
      topHolder.mViewPager.clearOnPageChangeListeners();
      if (topHolder.autoScrollHandler != null) {
        topHolder.autoScrollHandler.removeCallbacksAndMessages(null);
      }
      topHolder.autoScrollHandler = handler;
      topHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override public void onPageScrollStateChanged(int state) {
          // A user drag cancels the pending auto-advance so it doesn't jump mid-swipe.
          if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeMessages(0);
          }
        }

        // Each selection, whether from a swipe or from the handler, decides whether to schedule
        // the next advance. Pending messages are cleared first, so at most one is ever waiting. A
        // new one is posted only while the outer list's first visible position is 0 and the flag
        // is not set. Otherwise the loop stops until a later selection happens at position 0.
        @Override public void onPageSelected(int position) {

          LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

          int current = manager.findFirstVisibleItemPosition();

          if (current == 0) {
            handler.removeCallbacksAndMessages(null);

            if (!FindAdapter2.this.autoScrollStopped) {
              handler.sendEmptyMessageDelayed(0, 5000);
            }

          } else {
            handler.removeCallbacksAndMessages(null);
          }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
      });

      // Starts the loop: handleMessage moves the page, that fires onPageSelected, and
      // onPageSelected posts the next message 5000 ms later.
      handler.sendEmptyMessageDelayed(0, 5000);
    } else if (getItemViewType(position) == 5) {

      final EventViewHolder eventHolder = (EventViewHolder) holder;
      eventHolder.title.setText(find.getGroupTitle());
      // The divider is added only when none exists, so rebinding a recycled holder does not stack
      // dividers.
      if (eventHolder.recyclerView.getItemDecorationCount() == 0) {
        eventHolder.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
      }
      List events = (List) find.getItem();
      if (events != null) {
        // The list is given to the holder's own adapter, which is then set again on the inner
        // RecyclerView.
        eventHolder.adapter.setList(events);
        eventHolder.recyclerView.setAdapter(eventHolder.adapter);
      }
      // Freezing the inner list stops it from laying out and scrolling on its own inside the outer
      // feed.
      eventHolder.recyclerView.setLayoutFrozen(true);
      eventHolder.seeMore.setVisibility(View.VISIBLE);
      eventHolder.seeMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtil.logDebug("RecyclerView",
              FindAdapter2.this.getClass().getSimpleName() + "：DISCOVERY_EVENT_GROUP");
          // Opens the group's outside link in a WebViewFragment, started through the activity
          // under the tag "WebViewFragment".
          WebViewFragment webViewFragment = WebViewFragment.newInstance(find
              .getOutsideLink());
          webViewFragment.setSourceZhuge("发现－查看全部活动");
          ((BaseActivity) FindAdapter2.this.context).startFragment(
              webViewFragment, "WebViewFragment");
        }
      });
    } else if (getItemViewType(position) == 2) {
      // Each tag becomes one page. The list must be non-empty, because the title starts from
      // tags[0]. A new page adapter is built on every bind.
      final List<Tag> tags = (List<Tag>) find.getItem();
      final SpecialViewHolder specialHolder = (SpecialViewHolder) holder;
      specialHolder.title.setText(tags.get(0).getTag());
      final SpecialColumnPageBuilder specialColumnPageBuilder =
          new SpecialColumnPageBuilder(context, tags);
      final List<View> pageViews = specialColumnPageBuilder.buildPageViews();
      final SpecialViewPagerAdapter specialViewPagerAdapter =
          new SpecialViewPagerAdapter(pageViews);
      specialHolder.mViewPager.setAdapter(specialViewPagerAdapter);

      specialHolder.mViewPager.clearOnPageChangeListeners();
      specialHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // The title follows the selected page, so there must be a tag for every page index. The
          // pager width stays at screen width minus 50dp. The 50dp gap goes on the right for every
          // page except the last, where it moves to the left. For example, on a 1080px screen at
          // density 3 the width is 930px, and the last page gets a 150px left margin and no right
          // margin.
          SpecialViewHolder specialHolder = (SpecialViewHolder) holder;
          specialHolder.title.setText(tags.get(position).getTag());
          LinearLayout.LayoutParams params =
              (LinearLayout.LayoutParams) specialHolder.mViewPager.getLayoutParams();
          params.width =
              ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 50.0F);

          if (position == pageViews.size() - 1) {
            params.leftMargin = ScreenUtils.dpToPxWithContext(context, 50.0F);
            params.rightMargin = 0;
          } else {
            params.leftMargin = 0;
            params.rightMargin = ScreenUtils.dpToPxWithContext(context, 50.0F);
          }
          specialHolder.mViewPager.setLayoutParams(params);
        }
      });
    } else if (getItemViewType(position) == 3) {
      final ViewHolder articleHolder = (ViewHolder) holder;
      articleHolder.title.setText(find.getGroupTitle());
      List articles = (List) find.getItem();
      if (articles != null) {
        articleHolder.adapter.setList(articles);
        articleHolder.recyclerView.setAdapter(articleHolder.adapter);
      }
    } else if (getItemViewType(position) == 1) {
      // Author rows hide "see more" and fill the horizontal list from the payload.
      AuthorViewHolder authorHolder = (AuthorViewHolder) holder;
      authorHolder.seeMore.setVisibility(View.GONE);
      authorHolder.title.setText(find.getGroupTitle());
      List users = (List) find.getItem();
      if (users != null) {
        authorHolder.adapter.setList(users);
        authorHolder.recyclerView.setAdapter(authorHolder.adapter);
      }
    } else if (getItemViewType(position) == 7) {
      // The TV row's title comes from getItem_title rather than the group title. Its "see more"
      // opens TagRelatedArticleFragment for the fixed tag "TiVi TV".
      ViewHolder tvHolder = (ViewHolder) holder;
      tvHolder.seeMore.setVisibility(View.VISIBLE);
      tvHolder.seeMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LogUtil.logDebug("RecyclerView",
              FindAdapter2.this.getClass().getSimpleName() + "：TIVITV");
          TagRelatedArticleFragment fragment = new TagRelatedArticleFragment("TiVi TV");
          fragment.setSourceZhuge("发现查看全部TV");
          ((BaseActivity) FindAdapter2.this.context).startFragment(fragment,
              "TagRelatedArticleFragment");
        }
      });
      tvHolder.title.setText(find.getItem_title());
      List items = (List) find.getItem();
      if (items != null) {
        tvHolder.adapter.setList(items);
        tvHolder.adapter.setSourceZhuge("发现－TV推荐位");
        tvHolder.recyclerView.setHasFixedSize(true);
        tvHolder.recyclerView.setAdapter(tvHolder.adapter);
      }
    } else if (getItemViewType(position) == 11) {
      // The payload list feeds the inner adapter with a source label built from the hot-list
      // string resource.
      final List items = (List) find.getItem();
      if (items != null) {
        ViewHolder baseVH = (ViewHolder) holder;
        baseVH.adapter.setList(items);
        baseVH.adapter.setSourceZhuge("推荐" + context.getString(R.string.hot_list));
        baseVH.recyclerView.setAdapter(baseVH.adapter);
      }
      ViewHolder baseVH = (ViewHolder) holder;
      baseVH.title.setText(context.getString(R.string.hot_list));
      // "See more" appears only with two or more entries, so a single entry hides it. The click
      // opens HotArticleFragment with a duration of 7*24*60*60 = 604800, the number of seconds in
      // a week.
      if (items.size() < 2) {
        baseVH.seeMore.setVisibility(View.GONE);
      } else {
        baseVH.seeMore.setVisibility(View.VISIBLE);
        baseVH.seeMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LogUtil.logDebug("RecyclerView",
                FindAdapter2.this.getClass().getSimpleName() + "：HOTLIST");
            HotArticleFragment hotArticleFragment = new HotArticleFragment();
            hotArticleFragment.setDuration(7 * 24 * 60 * 60);
            ((BaseActivity) context).startFragment(
                hotArticleFragment, "HotArticleFragment");
          }
        });
      }
    } else if (getItemViewType(position) == 4) {
      // Tag rows always hide "see more" and fill the horizontal list from the payload.
      TagViewHolder tagViewHolder = (TagViewHolder) holder;
      tagViewHolder.title.setText(find.getGroupTitle());
      List tags = (List) find.getItem();
      if (tags != null) {
        tagViewHolder.adapter.setList(tags);
        tagViewHolder.recyclerView.setAdapter(tagViewHolder.adapter);
      }
      tagViewHolder.seeMore.setVisibility(View.GONE);
    } else if (getItemViewType(position) == 6) {
      final NovelViewHolder novelViewHolder = (NovelViewHolder) holder;
      // The row is filled only while the title view's tag differs from the string
      // "DISCOVERY_NOVEL_GROUP". Only the first ad is used; an empty or null list leaves the image
      // unbound.
      if (!"DISCOVERY_NOVEL_GROUP".equals(novelViewHolder.titleView.getTag())) {
        novelViewHolder.titleView.setText(find.getGroupTitle());
        List<Ad> ads = (List<Ad>) find.getItem();
        if (ads != null && !ads.isEmpty()) {
          final Ad ad = ads.get(0);
          GlideUtil.loadRoundedRectanglePic(context, ad.getAdImageUrl(),
              novelViewHolder.imageView);
          novelViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              LogUtil.logDebug("RecyclerView",
                  FindAdapter2.this.getClass().getSimpleName() + "：DISCOVERY_NOVEL_GROUP");
              WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
              webViewFragment.setSourceZhuge("发现－查看小说");
              ((BaseActivity) context).startFragment(webViewFragment,
                  "webfragment");
            }
          });
        }
      }
    } else if (getItemViewType(position) == 10) {
      // The payload is a single Ad rather than a list. A click opens its link in a WebViewFragment
      // and then reports the click with the ad's guid.
      final Ad ad = (Ad) find.getItem();
      GlideUtil.loadRoundedRectanglePic(context, ad.getAdImageUrl(),
          ((AdViewHolder) holder).image);
      ((AdViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtil.logDebug("RecyclerView",
              FindAdapter2.this.getClass().getSimpleName() + "：AD");
          WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
          ((BaseActivity) context).startFragment(webViewFragment, "webfragment");
          AdToDetail.syncAdClick(ad.getGuid());
        }
      });
    } else if (getItemViewType(position) == 8) {
      // Auction and tag-special rows share BigImageViewHolder and differ only in which bind method
      // they call.
      final Auction auction = (Auction) find.getItem();
      BigImageViewHolder auctionViewHolder = (BigImageViewHolder) holder;
      auctionViewHolder.bindAuction(auction);
    } else if (getItemViewType(position) == 9) {
      final TagSpecial tagSpecial = (TagSpecial) find.getItem();
      BigImageViewHolder special = (BigImageViewHolder) holder;
      special.bindSpecialTag(tagSpecial);
    } else if (getItemViewType(position) == 12) {
      // The word list needs at least two items, because bindWordFlipper reads indexes 0 and 1.
      final WinkListEntity wordListPager = (WinkListEntity) find.getItem();
      WordListViewHolder wordListViewHolder = (WordListViewHolder) holder;
      bindWordFlipper(wordListViewHolder.flipper, wordListPager.getItems());
    } else if (getItemViewType(position) == 13) {
      // The entries are copied into the holder's own list, which its MenuModuleAdapter was built
      // on. Clearing that list and adding the new entries in place, then calling
      // notifyDataSetChanged, refreshes the grid without a new adapter.
      final ExploreTmtEntity exploreTmtEntity = (ExploreTmtEntity) find.getItem();
      MenuModuleViewHolder menuModuleViewHolder = (MenuModuleViewHolder) holder;
      menuModuleViewHolder.title.setText(exploreTmtEntity.getItem_title());
      menuModuleViewHolder.items.clear();
      menuModuleViewHolder.items.addAll(exploreTmtEntity.getItems());
      menuModuleViewHolder.adapter.notifyDataSetChanged();

      // The fold toggle shows only when there are more than 10 entries: 10 hides it and 11 shows
      // it.
      if (exploreTmtEntity.getItems().size() <= 10) {
        menuModuleViewHolder.group.setVisibility(View.GONE);
      }else {
        menuModuleViewHolder.group.setVisibility(View.VISIBLE);
      }
      menuModuleViewHolder.group.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The current state is read from the toggle's text. If it equals the "unfold" string,
          // the grid switches to show all and the label becomes "fold"; any other text switches
          // back.
          String textValue = menuModuleViewHolder.text.getText().toString();
          if (context.getResources().getString(R.string.unfold).equals(textValue)) {
            menuModuleViewHolder.text.setText(context.getResources().getString(R.string.fold));
            menuModuleViewHolder.icon.setImageResource(R.drawable.ic_fold_up);
            menuModuleViewHolder.adapter.setShowAll(true);
            menuModuleViewHolder.adapter.notifyDataSetChanged();
          } else {
            menuModuleViewHolder.text.setText(context.getResources().getString(R.string.unfold));
            menuModuleViewHolder.icon.setImageResource(R.drawable.ic_unfold_down);
            menuModuleViewHolder.adapter.setShowAll(false);
            menuModuleViewHolder.adapter.notifyDataSetChanged();
          }
        }
      });
    }else if (getItemViewType(position) == 14){

      // The same copy-into-list pattern as the menu module feeds SubScribeGroupAdapter2. "See
      // more" is always shown, and its click is bound in the holder.
      final TopicSubscribeEntity topicSubscribeEntity = (TopicSubscribeEntity) find.getItem();
      SubScribeViewHolder subScribeViewHolder = (SubScribeViewHolder)holder;
      subScribeViewHolder.title.setText(topicSubscribeEntity.getItem_title());
      subScribeViewHolder.items.clear();
      subScribeViewHolder.items.addAll(topicSubscribeEntity.getItems());
      subScribeViewHolder.adapter.notifyDataSetChanged();
      subScribeViewHolder.seeMore.setVisibility(View.VISIBLE);
    } else if (getItemViewType(position) == -1) {
      // Unknown types get a SubScribeViewHolder from onCreateViewHolder, and here its view is
      // collapsed through ViewCollapseUtil.
      ViewCollapseUtil.hideView(holder.itemView);
    }
  }

  /**
   * Each case must match a number from getItemViewType. Types 1, 3, 4, 5, 7 and 11 inflate the
   * same layout resource but wrap it in different holders. Types 3, 7 and 11 share ViewHolder. Any
   * other number returns null.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        View topView =
            LayoutInflater.from(context).inflate(2131558701, parent, false);
        return new TopViewHolder(topView);
      case 5:
        View eventView = LayoutInflater.from(context).inflate(2131558879, parent,
            false);
        return new EventViewHolder(eventView, context);
      case 2:
        View specialView = LayoutInflater.from(context).inflate(2131558878,
            parent,
            false);
        return new SpecialViewHolder(specialView);
      case 6:
        View novelView = LayoutInflater.from(context).inflate(2131558530, parent,
            false);
        return new NovelViewHolder(novelView);
      case 10:
        View adView = LayoutInflater.from(context).inflate(2131558870, parent, false);
        return new AdViewHolder(adView, context);
      case 3:
      case 7:
      case 11:
        View article = LayoutInflater.from(context).inflate(2131558879, parent,
            false);
        return new ViewHolder(article);
      case 4:
        View tag = LayoutInflater.from(context).inflate(2131558879, parent,
            false);
        return new TagViewHolder(tag);
      case 1:
        View author = LayoutInflater.from(context).inflate(2131558879, parent,
            false);
        return new AuthorViewHolder(author);
      case 8:
      case 9:
        View auction =
            LayoutInflater.from(context).inflate(2131558876, parent, false);
        return new BigImageViewHolder(auction, context);
      case 12:
        View word =
            LayoutInflater.from(context).inflate(2131558890, parent, false);
        return new WordListViewHolder(word);
      case -1:
      case 14:
        View subsCribeView =
            LayoutInflater.from(context).inflate(2131558886, parent, false);
        return new SubScribeViewHolder(subsCribeView);
      case 13:
        View moduleView =
            LayoutInflater.from(context).inflate(2131558887, parent, false);
        return new MenuModuleViewHolder(moduleView);
      default:
        return null;
    }
  }

  /**
   * A grid of 5 columns with scrolling turned off both ways, so the outer feed does all the
   * scrolling. Its adapter is built once on the holder's items list, which each bind refills in
   * place.
   */
  class MenuModuleViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131362255) LinearLayout group;
    @BindView(2131362257) TextView text;
    @BindView(2131362256) ImageView icon;
    @BindView(R.id.recyclerview) HorizontalRecyclerView recyclerView;
    @BindView(R.id.id_title) TextView title;

    private List<ExploreTmtEntity.ItemsBean> items = new ArrayList<>();

    private MenuModuleAdapter adapter;

    public MenuModuleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The anonymous GridLayoutManager overrides both scroll checks to return false; the column
      // count is 5.
      recyclerView.setLayoutManager(new GridLayoutManager(context, 5) {
        @Override public boolean canScrollHorizontally() {
          return false;
        }

        @Override public boolean canScrollVertically() {
          return false;
        }
      });
      // The grid decoration uses a 15dp spacing value and the white color resource.
      recyclerView.addItemDecoration(
          new DividerGridItemDecoration(context, ScreenUtils.dpToPx(15.0F), 0,
              R.color.white));
      adapter = new MenuModuleAdapter(context, items);
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * A horizontal list of subscription entries whose adapter shares the holder's items list.
   */
  class SubScribeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.see_more) TextView seeMore;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerview) HorizontalRecyclerView recyclerView;

    List<TopicSubscribeEntity.ItemsBean> items = new ArrayList<>();

    private SubScribeGroupAdapter2 adapter;

    SubScribeViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
      adapter = new SubScribeGroupAdapter2(context, items);
      recyclerView.setAdapter(adapter);
    }

    /**
     * Opens TopicListFragment, using its class name as the tag, and sends an analytics event with
     * an empty JSON object.
     */
    @OnClick(R.id.see_more) void clickSeeMore() {
      TopicListFragment fragment = new TopicListFragment();
      ((BaseActivity) context).startFragment(
          fragment, TopicListFragment.class.getName());
      Analytics.getInstance().sendEvent("发现-话题订阅查看全部", new JSONObject());
    }
  }

  /**
   * Looks up its views with findViewById instead of ButterKnife; it is static and keeps no
   * reference to the adapter.
   */
  static class NovelViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    OutlineImageView imageView;

    NovelViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.title);
      imageView = (OutlineImageView) itemView.findViewById(R.id.image);
    }
  }

  /**
   * Static, so it takes the context as a parameter to build its vertical list and adapter. The
   * adapter's source label is set once here.
   */
  static class EventViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.see_more) TextView seeMore;
    FindEventRecommendAdapter adapter;

    public EventViewHolder(View view, Context context) {
      super(view);
      ButterKnife.bind(this, view);

      LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

      recyclerView.setLayoutManager(layoutManager);
      adapter = new FindEventRecommendAdapter(context);
      adapter.setSource("发现－查看活动详情");
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Inner class, so it uses the adapter's context; it shows a horizontal list with a fixed source
   * label.
   */
  class AuthorViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.see_more) TextView seeMore;
    FindAuthorRecommendAdapter adapter;

    AuthorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
      adapter = new FindAuthorRecommendAdapter(context);
      adapter.setZhugeSource("发现页推荐");
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Inner class showing tags in a horizontal list; the adapter's source label is set once here.
   */
  class TagViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.see_more) TextView seeMore;
    FindTagRecommendAdapter adapter;

    TagViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

      recyclerView.setLayoutManager(layoutManager);
      adapter = new FindTagRecommendAdapter(context);
      adapter.setSource("发现页推荐");
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Shared by article, TV and hot-list rows. Each bind gives the list to this holder's
   * FindArticleRecommendAdapter.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.see_more) TextView seeMore;
    FindArticleRecommendAdapter adapter;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

      recyclerView.setLayoutManager(layoutManager);
      adapter = new FindArticleRecommendAdapter(context);
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Only binds the flipper; its views are built by bindWordFlipper on every bind.
   */
  static class WordListViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131362615) ViewFlipper flipper;

    public WordListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * The pager starts at screen width minus 50dp, and onPageSelected later moves the gap from side
   * to side.
   */
  class SpecialViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.viewpager) DecoratorViewPager mViewPager;

    SpecialViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
      params.width =
          ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 50.0F);
      mViewPager.setLayoutParams(params);
      // Keeps two pages on each side of the current one alive.
      mViewPager.setOffscreenPageLimit(2);
    }
  }

  /**
   * The banner holder. autoScrollHandler keeps the handler from the latest bind so that the next
   * bind can clear its pending messages.
   */
  static class TopViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131362616) DecoratorViewPager mViewPager;
    Handler autoScrollHandler;

    TopViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Sets an 8dp gap between banner pages once, when the holder is created.
      mViewPager.setPageMargin(ScreenUtils.dpToPxWithContext(itemView.getContext(), 8.0F));
    }
  }

  static class AuctionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) ImageView image;
    @BindView(R.id.title) ImageView tag;
    @BindView(R.id.title) TextView title;

    protected AuctionViewHolder() {
      super(null);
    }
  }
}
