/*
 * Feeds a RecyclerView from a list of ProPageItem entries, each mapped to an integer view type.
 * That type picks the layout and holder in onCreateViewHolder and the binding branch in
 * onBindViewHolder, so the two tables must agree. Several sections own nested lists with their own
 * adapters: a horizontal rights strip, a number grid, article lists, a swipeable card stack of
 * news flashes, and a data section that loads its own content over the network. The header banner
 * and the marquee keep per-holder state across rebinds. Clicks open fragments or web pages through
 * the hosting BaseActivity and send tracking events.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.SpecialViewPagerAdapter;
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter;
import com.evmerel.android.app.adapter.home.FirstRecommendAdapter;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.adapter.viewholder.DiscountViewHolder;
import com.evmerel.android.app.adapter.viewholder.NoneViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionReportViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.SubscriptionGroupViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProPageItem;
import com.evmerel.android.app.bean.pro.ProRight;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.data.adapter.DataAdapter;
import com.evmerel.android.app.data.network.ChartService;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.payspecialcolumn.fragment.AllPaySpecialColumnFragment;
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnHorizontalViewHolder;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnSingleViewHolder;
import com.evmerel.android.app.pro.fragment.NewsFlashListFragment;
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.recyclerview.RecyclerViewHelper;
import com.evmerel.android.app.widget.InterceptParentRecyclerView;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.promessage.CardItemTouchHelperCallBack;
import com.evmerel.android.app.widget.promessage.CardLayoutManager;
import com.evmerel.android.app.widget.promessage.OnSwipeListener;
import com.evmerel.android.app.zhuge.ProHomeTracker;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProTabAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each DataAdapter when a DataViewHolder is constructed.
     */
    FragmentManager fragmentManager;
    /**
     * Used to inflate layouts and cast to BaseActivity for navigation and to LifecycleOwner in the
     * data section, so it must be an activity of both kinds.
     */
    final Context context;
    /**
     * Replaced wholesale by setList; every position passed to the create and bind methods indexes
     * this list.
     */
    List<ProPageItem> pageItems = new ArrayList<>();
    /**
     * Holds the DataVariation from the most recent type 3 bind.
     */
    DataVariation dataVariation;

    public ProTabAdapter2(Context context) {
        this.context = context;
    }


    /**
     * Builds "keyword-title" where keyword is the first column's title, so the column list must
     * hold at least one entry or get(0) throws. For keyword "AI" (length 2) and title "News"
     * (length 4) the text is "AI-News". Characters 0 to 2 get bold and the darker colour;
     * characters 2 to 7, covering the dash and the title, get black.
     */
    private SpannableStringBuilder buildTitleSpan(Dynamic dynamic) {
        String keyword = dynamic.getColumn().get(0).getColumn_title();
        String title = dynamic.getTitle();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(keyword + "-" + title);
        // 设置粗体
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanBuilder.setSpan(boldSpan, 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置关键词颜色
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.product_description_black));
        // Colours come from SkinManager rather than the context.
        spanBuilder.setSpan(colorSpan, 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置余下标题文字颜色
        colorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black));
        // The end index keyword.length() + title.length() + 1 equals the full text length, because
        // the dash adds one character.
        spanBuilder.setSpan(colorSpan, keyword.length(), keyword.length() + title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }


    /**
     * The column guid is read from pageItems at click time, using the position captured when the
     * see-more listener was set in onBindViewHolder.
     */
    private void onSeeMoreTagClick(int position, View view) {
        AllTagFragment allTagFragment = AllTagFragment.createForGuid(String.valueOf(pageItems.get(position).getSpecial_column_guid()), "", "specialColumn");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
        ZhugeUtil.getInstance().sendEvent("Pro会员-特色专栏查看全部", new JSONObject());
    }

    /**
     * Opens a fixed web page in WebViewFragmentNew and records the see-all event with its entry
     * point.
     */
    private void onMakerSeeMoreClick(View view) {
        WebViewFragmentNew.newInstance("https://www.news-site.example/trendmakers/").start(context);
        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-我造查看全部", "入口", "推荐位");
    }

    /**
     * Supplies the single-column holder's data by position. Returns null when position falls
     * outside pageItems, or when the item there is not a PaySpecialColumn; in that case the
     * ClassCastException is caught and printed. The tracking event is sent before the cast, for
     * any in-range position.
     */
    private PaySpecialColumn getPaySpecialColumn(int position) {
        if (position >= 0 && position < pageItems.size()) {
            try {
                ProHomeTracker.trackColumnBigImageClick();
                return (PaySpecialColumn) pageItems.get(position).getItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shows the rights in a horizontal strip. The adapter is made once per holder, and only its
     * list is swapped on rebind.
     */
    class ProRightsViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;
        final ProRightsAdapter adapter;

        ProRightsViewHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // ProRightsAdapter is an inner class, so it uses this adapter's context for inflating
            // and navigation.
            adapter = new ProRightsAdapter();
            recyclerView.setAdapter(adapter);
        }

        public void setRights(List<ProRight> rights) {
            // ProRightsAdapter.setList does not notify, so this notify call is what redraws the
            // strip.
            adapter.setList(rights);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Number section: a two-column grid whose adapter receives a DataVariation on each type 3
     * bind. Nested scrolling is turned off so the grid takes no part in the outer list's
     * scrolling.
     */
    class NumberViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;
        final NumberAdapter adapter;
        final TextView title;
        final TextView seeMore;

        NumberViewHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            adapter = new NumberAdapter(context, "fromPro");
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            title = v.findViewById(R.id.title);
            seeMore = v.findViewById(R.id.see_more);
        }
    }


    /**
     * Members go to the notice screen and others to the buy page. The tracking block reads
     * items.get(0), which needs a non-empty list. startMarquee guarantees this: it returns before
     * adding any clickable view when the list is empty.
     */
    private void onLatestDynamicClick(List items, View view) {
        if (UserSettings.getInstance().isTmtpro()) {
            ProNavigator.openNotice(context);
        } else {
            ((BaseActivity) context).startFragment(new ProBuyFragment(), "ProBuyFragment");
        }
        // The first dynamic is tracked whichever row was tapped, since both rows share the same
        // list and handler.
        if (items.get(0) != null) {
            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-最新动态点击", "动态ID", ((Dynamic) items.get(0)).getGuid() + "",
                    "动态类型", ((Dynamic) items.get(0)).getType());
        }
    }

    /**
     * 绑定banner
     *
     * @param context 上下文
     * @param items   获取的条目集合
     * @param holder  ViewHolder
     */
    private void bindTopBanner(Context context, List<Object> items, TopViewHolder holder) {
        // An empty list leaves the pager and indicator row as they were. Otherwise a fresh pager
        // adapter is built from the items on every bind.
        if (items.size() != 0) {
            List<View> imageList = new ProTopRecommendImageList(context, items).createViews();
            SpecialViewPagerAdapter bannerImageViewPagerAdapter = new SpecialViewPagerAdapter(imageList);
            holder.mViewPager.setAdapter(bannerImageViewPagerAdapter);
            // Dots are built only while the indicator row is empty, so a rebind reuses the dots
            // from the first bind. There is one dot per item: the first has no left margin and the
            // rest are spaced by dp_5.
            if (holder.mIconLayout.getChildCount() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    ImageView view = new ImageView(context);
                    view.setImageResource(R.drawable.pro_report_unselected);
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = new
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
                        view.setLayoutParams(layoutParams);
                    }
                    holder.mIconLayout.addView(view);
                }
                // A single banner hides the row with INVISIBLE, which keeps its height in the
                // layout.
                if (items.size() > 1) {
                    holder.mIconLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.mIconLayout.setVisibility(View.INVISIBLE);
                }
            }
            // When the pager sits on page 0 the dots are reset so only the first is marked. On any
            // other page the marks are left to the listener.
            if (holder.mViewPager.getCurrentItem() == 0) {
                holder.mViewPager.setCurrentItem(0);
                for (int i = 0; i < holder.mIconLayout.getChildCount(); i++) {
                    ImageView iconView = (ImageView) holder.mIconLayout.getChildAt(i);
                    if (i == 0) {
                        iconView.setImageResource(R.drawable.pro_report_selected);
                    } else {
                        iconView.setImageResource(R.drawable.pro_report_unselected);
                    }
                }
            }

            // The listener from the previous bind is removed first, so only the latest one runs on
            // each page change.
            if (holder.pageChangeListener != null) {
                holder.mViewPager.removeOnPageChangeListener(holder.pageChangeListener);
            }
            holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Loops over items rather than dots. getChildAt returns null when the row
                    // holds fewer dots than items, and the check skips those. The position is
                    // reduced modulo the item count, so with 3 items page 5 marks dot 2.
                    for (int i = 0; i < items.size(); i++) {
                        ImageView imageView = (ImageView) holder.mIconLayout.getChildAt(i);
                        if (imageView != null) {
                            if (i == position % items.size()) {
                                imageView.setImageResource(R.drawable.pro_report_selected);
                            } else {
                                imageView.setImageResource(R.drawable.pro_report_unselected);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            holder.mViewPager.addOnPageChangeListener(holder.pageChangeListener);
        }
    }

    /**
     * Reads items 0 and 1, wrapping to item 0 for a single dynamic; an empty list shows nothing.
     * Only two child views exist. After each in-animation the hidden child's text is rewritten, so
     * the flipper cycles through the whole list.
     */
    private void startMarquee(ViewFlipper viewflipper, List<Dynamic> dynamics) {
        // Clears the rows from a previous bind; a recycled holder already holds two children, and
        // adding more would stack them.
        if (viewflipper.getChildCount() > 0) {
            viewflipper.removeAllViews();
        }
        if (dynamics.isEmpty()) {
            return;
        }
        View view = View.inflate(context, R.layout.item_viewflipper, null);
        TextView idText = view.findViewById(R.id.id_text);
        idText.setText(buildTitleSpan(dynamics.get(0)));
        view.setOnClickListener((v) -> {
            onLatestDynamicClick(dynamics, v);
        });
        viewflipper.addView(view);

        View view1 = View.inflate(context, R.layout.item_viewflipper, null);
        TextView idText1 = view1.findViewById(R.id.id_text);
        // 1 % size picks item 1, or item 0 again when the list holds a single dynamic.
        idText1.setText(buildTitleSpan(dynamics.get(1 % dynamics.size())));
        viewflipper.addView(view1);
        view1.setOnClickListener((v) -> {
            onLatestDynamicClick(dynamics, v);
        });
        // A single-element array lets the anonymous listener advance the counter. It starts at 1
        // because items 0 and 1 are already shown.
        final int[] index = {1};
        final Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        final Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        viewflipper.setInAnimation(in);
        viewflipper.setOutAnimation(out);
        // Only the in-animation drives the text change, once per flip.
        in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int displayedChild = viewflipper.getDisplayedChild();
                index[0]++;
                // With two children, 1 - displayedChild is the one now hidden (0 becomes 1, 1
                // becomes 0), so its text changes off screen. With 3 dynamics, index climbs 2, 3,
                // 4, 5 and the hidden row gets items 2, 0, 1, 2.
                View wantToChangeView = viewflipper.getChildAt(1 - displayedChild);
                TextView idText2 = wantToChangeView.findViewById(R.id.id_text);
                idText2.setText(buildTitleSpan(dynamics.get(index[0] % dynamics.size())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pageItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ProPageItem.getItemViewType(pageItems.get(position));
    }

    public void refresh() {

    }

    /**
     * Casts holder to TopViewHolder, so call it only with the type 0 holder. A logged-in user with
     * no avatar URL gets a built-in image chosen from the last user guid. Otherwise the URL is
     * loaded with Glide, and the pro badge state is applied in both cases. Logged-out users get
     * the placeholder.
     */
    public void bindAvatar(RecyclerView.ViewHolder holder) {
        String avatar = UserSettings.getInstance().getAvatar();
        if (UserSettings.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(avatar)) {
                ((TopViewHolder) holder).avatar.setImageResource(AppCommonUtils.getAvatarResId(UserSettings.getInstance().getLastUserGuid()));
            } else {
                GlideUtil.loadPic(context, avatar, ((TopViewHolder) holder).avatar);
            }
            VerifiedBadgeUtil.applyProBadgeState(((TopViewHolder) holder).avatar);
        } else {
            ((TopViewHolder) holder).avatar.setImageResource(R.drawable.mine_unlogin);
        }
    }

    /**
     * Must be set before the first data section holder is created, because that holder reads the
     * field in its constructor. A later call does not reach holders already made.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns without binding, so a recycled holder keeps whatever it showed
        // before.
        if (pageItems.get(position) == null) {
            return;
        }
        // Each branch casts holder to the class onCreateViewHolder built for the same type. The
        // two methods must map types identically or a cast fails.
        int type = getItemViewType(position);
        if (type == 1) {
            List<ProRight> proRights = (List<ProRight>) pageItems.get(position).getItems();
            ((ProRightsViewHolder) holder).setRights(proRights);
        } else if (type == 15) {
            ((DataViewHolder) holder).title.setText(pageItems.get(position).getItem_title());
        } else if (type == 3) {
            // Kept in the adapter field as well as handed to the grid adapter.
            dataVariation = (DataVariation) pageItems.get(position).getItems();
            ((NumberViewHolder) holder).adapter.setDataVariation(dataVariation);
            ((NumberViewHolder) holder).title.setText(pageItems.get(position).getItem_title());
            ((NumberViewHolder) holder).adapter.notifyDataSetChanged();
            ((NumberViewHolder) holder).seeMore.setVisibility(View.GONE);
        } else if (type == 5) {
            ((RecommendListViewHolder) holder).adapter.setList((List) pageItems.get(position).getItems());
            ((RecommendListViewHolder) holder).title.setText(pageItems.get(position).getItem_title());
            ((RecommendListViewHolder) holder).adapter.notifyDataSetChanged();
            ((RecommendListViewHolder) holder).adapter.setEventLabel("PRO");
            ((RecommendListViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
            ((RecommendListViewHolder) holder).seeMore.setOnClickListener((v) -> {
                onSeeMoreTagClick(position, v);
            });
        } else if (type == 2) {
            // The type 2 item must hold a List of Dynamic; the marquee is rebuilt from scratch on
            // every bind.
            startMarquee(((DynamicViewHolder) holder).viewflipper, (List<Dynamic>) pageItems.get(position).getItems());
        } else if (type == 0) {
            bindAvatar(holder);
            // Members see a renew label and their expiry date. The end time is scaled by 1000L
            // (seconds to milliseconds), so 1,700,000,000 becomes 1,700,000,000,000, and the L
            // suffix keeps the product in long arithmetic.
            if (UserSettings.getInstance().isTmtpro()) {
                ((TopViewHolder) holder).buyPro.setText("立即续费");
                ((TopViewHolder) holder).description.setText("会员有效期至：" + DateUtils.formatIsoDate(UserSettings.getInstance().getTmtproEndTime() * 1000L));
            } else {
                ((TopViewHolder) holder).buyPro.setText("开通会员");
                ((TopViewHolder) holder).description.setText("享受更多权益");
            }
            bindTopBanner(context, (List<Object>) pageItems.get(position).getItems(), (TopViewHolder) holder);
        } else if (type == 4) {
            // The card adapter and the swipe callback are handed the same list object, so both see
            // the same entries.
            List<NewsFlash> newsFlashes = (List<NewsFlash>) pageItems.get(position).getItems();
            RecyclerView newsFlashRecyclerView = ((NewsFlashViewHolder) holder).mRecyclerView;
            ((NewsFlashViewHolder) holder).newsFlashAdapter.setList(newsFlashes);
            ((NewsFlashViewHolder) holder).newsFlashAdapter.notifyDataSetChanged();
            OnSwipeListener<NewsFlash> onSwipeListener = new OnSwipeListener<NewsFlash>() {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, NewsFlash news, int pos) {
                    // A swiped card's view is reused, so its alpha goes back to full.
                    viewHolder.itemView.setAlpha(1f);
                }

                @Override
                public void onSwipedClear() {
                    NewsFlashListFragment newsFlashListFragment = new NewsFlashListFragment();
                    ((BaseActivity) context).startFragment(newsFlashListFragment, NewsFlashListFragment.class.getName());
                    ZhugeUtil.getInstance().sendEvent("Pro会员-投融资事件查看全部", new JSONObject());
                }

                @Override
                public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                    // Fades the card as it moves: ratio 0.5 gives alpha 0.9 and ratio 1 gives 0.8.
                    // Because of abs, this holds in either direction.
                    viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
                }
            };

            // dp_4 in pixels is the offset shared by the swipe callback and the card layout
            // manager.
            int itemOffset = (context.getResources().getDimensionPixelSize(R.dimen.dp_4));
            CardItemTouchHelperCallBack<NewsFlash> cardItemTouchHelperCallBack
                    = new CardItemTouchHelperCallBack<>(newsFlashRecyclerView.getAdapter(),
                    newsFlashes, onSwipeListener, itemOffset);
            // Detaching the previous helper before attaching a new one keeps a single
            // ItemTouchHelper on the list across rebinds; otherwise each bind would add another
            // swipe handler.
            if (((NewsFlashViewHolder) holder).touchHelper != null) {
                ((NewsFlashViewHolder) holder).touchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper touchHelper = new ItemTouchHelper(cardItemTouchHelperCallBack);
            // The layout manager is replaced on each bind and receives the same helper that is
            // attached next.
            CardLayoutManager cardLayoutManager = new CardLayoutManager(newsFlashRecyclerView, touchHelper, itemOffset);
            newsFlashRecyclerView.setLayoutManager(cardLayoutManager);
            touchHelper.attachToRecyclerView(newsFlashRecyclerView);
            ((NewsFlashViewHolder) holder).touchHelper = touchHelper;

        } else if (type == 6) {
            ((BigImageViewHolder) holder).bindEvent((Event) pageItems.get(position).getItems());
        } else if (type == 7) {
            ((BigImageViewHolder) holder).bindAdWithTitle((Ad) pageItems.get(position).getItems(), "Pro会员推荐位");
        } else if (type == 9) {
            Logger.logError("pro", "折扣折扣折扣");
            ((DiscountViewHolder) holder).bind((DiscountEvent) pageItems.get(position).getItems());
        } else if (type == 11) {
            ((QuestionHorizontalViewHolder) holder).bindGroup((QuestionGroup) pageItems.get(position).getItems());
        } else if (type == 12) {
            ((QuestionVerticalViewHolder) holder).bindGroup((QuestionGroup) pageItems.get(position).getItems());
        } else if (type == 13) {
            ((SubscriptionGroupViewHolder) holder).bindCourses("已订阅", (List) pageItems.get(position).getItems());
        }else if (type == 8) {
            ((QuestionReportViewHolder) holder).bindGroup((QuestionGroup) pageItems.get(position).getItems());
        } else if (type == 14) {
            ((ProProductViewHolder) holder).title.setText(pageItems.get(position).getItem_title());
            ((ProProductViewHolder) holder).adapter.notifyDataSetChanged();
            ((ProProductViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
            ((ProProductViewHolder) holder).seeMore.setOnClickListener((v) -> {
                onMakerSeeMoreClick(v);
            });
            ((ProProductViewHolder) holder).updateProducts((List) pageItems.get(position).getItems());
        } else if (type == 17) {
            // Type 17 binds only when the item is a PaySpecialColumn; any other object leaves the
            // holder unchanged.
            Object object = pageItems.get(position).getItems();
            if (object instanceof PaySpecialColumn) {
                FirstRecommendAdapter.ViewHolder viewHolder = (FirstRecommendAdapter.ViewHolder) holder;
                final PaySpecialColumn paySpecialColumn = (PaySpecialColumn) object;
                viewHolder.title.setText(pageItems.get(position).getItem_title());
                viewHolder.seeMore.setVisibility(View.VISIBLE);
                // The see-more listener captures the column itself, not the position, and opens
                // that column's detail page.
                viewHolder.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaySpecialColumnDetailFragment.newInstance(paySpecialColumn.getGuid()).start(context);
                        ProHomeTracker.trackColumnArticleSlide();
                    }
                });
                // A new article adapter is built from the column's posts on each bind.
                FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(context, paySpecialColumn.getPosts());
                adapter.setItemClickListener(new FindArticleRecommendAdapter.ItemClickListener() {
                    @Override
                    public void zhuge(Article article) {
                        ProHomeTracker.trackColumnArticleSlide();
                    }
                });
                viewHolder.recyclerView.setAdapter(adapter);
            }
        } else if (type == 16) {
            // Same guard as type 17: non-column objects are skipped.
            Object object = pageItems.get(position).getItems();
            if (object instanceof PaySpecialColumn) {
                PaySpecialColumn paySpecialColumn = (PaySpecialColumn) object;
                PaySpecialColumnSingleViewHolder viewHolder = (PaySpecialColumnSingleViewHolder) holder;
                viewHolder.bind(paySpecialColumn);
            }
        } else if (type == 18) {
            // Type 18 expects a List. Entries that are not PaySpecialColumn are dropped, so
            // [column, other, column] binds two columns.
            Object object = pageItems.get(position).getItems();
            if (object instanceof List) {
                List<PaySpecialColumn> items = new ArrayList<>();
                List<Object> objectList = (List<Object>) object;
                if (objectList.size() > 0) {
                    for (int i = 0; i < objectList.size(); i++) {
                        Object obj = objectList.get(i);
                        if (obj instanceof PaySpecialColumn) {
                            items.add((PaySpecialColumn) obj);
                        }
                    }
                }

                PaySpecialColumnHorizontalViewHolder viewHolder = (PaySpecialColumnHorizontalViewHolder) holder;
                viewHolder.bind(pageItems.get(position).getItem_title(), items, "pagePro");
            }
        } else {
            // Any type without a branch here has its row hidden, including types that
            // onCreateViewHolder turned into NoneViewHolder.
            RecyclerViewHelper.hideView(holder.itemView);
        }
    }

    /**
     * Adapter for the rights strip. It keeps the list reference given by setList and relies on the
     * caller to notify.
     */
    class ProRightsAdapter extends RecyclerView.Adapter<ProRightsAdapter.ViewHolder> {
        List<ProRight> rights = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }
        }

        /**
         * Dispatches on the module type string. Data, course and report entries open directly for
         * everyone. Five member-only types open their page only for Pro members; non-members go to
         * the buy page, and two events are logged, one for the purchase entry and one for the
         * click. Any other type opens its module URL in a web view.
         */
        private void onRightClick(int position, View view) {
            ProRight proRight = rights.get(position);
            String type = proRight.getModule_type();
            if ("data_main".equals(type)) {
                ProNavigator.openData(context);
                ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "创投数据");
            } else if ("lesson_main".equals(type) || "72whys_main".equals(type)) {
                ProNavigator.openQuestionList(context);
                ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "课程");
            } else if ("report_main".equals(type)) {
                ProNavigator.openReport(context);
                ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "行研报告");
            } else if (("event_list".equals(type) ||
                    "special_list".equals(type) ||
                    "course_list".equals(type) ||
                    "class_main".equals(type) ||
                    "book_main".equals(type))) {
                if (UserSettings.getInstance().isTmtpro()) {
                    if ("event_list".equals(type)) {
                        ProNavigator.openOfflineEvents(context);
                        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "线下活动");
                    } else if ("special_list".equals(type)) {
                        ProNavigator.openExclusive(context);
                        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "专业内参");
                    } else if ("course_list".equals(type)) {
                        ProNavigator.openCourseware(context);
                        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "精彩课件");
                    } else if ("class_main".equals(type)) {
                        ProNavigator.openClass(context);
                        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "在线课堂");
                    } else if ("book_main".equals(type)) {
                        ProNavigator.openBook(context);
                        ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "前沿书库");
                    }
                } else {
                    // The buy page opens before the switch. The switch only picks tracking labels
                    // and has no default; every type reaching it is one of the five cases, because
                    // the outer condition admits only those.
                    ProNavigator.openProBuy(context);
                    switch (type) {
                        case "event_list":
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "线下活动");
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "线下活动");
                            break;
                        case "book_main":
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "前沿书库");
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "前沿书库");
                            break;
                        case "class_main":
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "在线课堂");
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "在线课堂");

                            break;
                        case "course_list":
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "精彩课件");
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "精彩课件");

                            break;
                        case "special_list":
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "专业内参");
                            ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", "专业内参");
                            break;
                    }
                }
            } else {
                WebViewFragmentNew.newInstance(proRight.getModule_url()).start(context);
                ZhugeUtil.getInstance().trackWithAttrs("Pro会员-功能入口点击", "入口名称", proRight.getModule_name());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GlideUtil.loadPicWithOutPlaceHolder(context, rights.get(position).getModule_cover_image(), holder.cover);
            holder.title.setText(rights.get(position).getModule_name());
            // A non-clickable cover leaves the tap to the row, whose listener is set next.
            holder.cover.setClickable(false);
            bindClickListener(holder, position);
        }

        /**
         * The listener captures the position at bind time and reads rights at click time.
         */
        public void bindClickListener(ViewHolder viewHolder, int position) {
            viewHolder.itemView.setOnClickListener((v) -> {
                onRightClick(position, v);
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pro_right, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return rights.size();
        }

        public void setList(List<ProRight> rights) {
            // Stores the given list as is, without copying or notifying.
            this.rights = rights;
        }

    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewflipper)
        ViewFlipper viewflipper;
        @BindView(R.id.dynamic_logo)
        ImageView dynamicLogo;

        DynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after ButterKnife.bind, which fills the annotated fields; before that call
            // dynamicLogo is null.
            dynamicLogo.setImageResource(R.drawable.dynamic);
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.divider1)
        View divider1;


        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds a horizontal article list with one adapter per holder. onBindViewHolder replaces its
     * list, sets the title and wires see-more on each bind.
     */
    class RecommendListViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView recyclerView;
        final FindArticleRecommendAdapter adapter;
        final TextView seeMore;

        RecommendListViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            recyclerView = view.findViewById(R.id.recyclerview);
            seeMore = (TextView) view.findViewById(R.id.see_more);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            adapter = new FindArticleRecommendAdapter(context);
            recyclerView.setAdapter(adapter);
        }
    }


    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_icon_layout)
        LinearLayout mIconLayout;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.buy_pro)
        TextView buyPro;
        @BindView(R.id.description)
        TextView description;
        /**
         * Remembers the listener added by bindTopBanner so the next bind can remove it.
         */
        ViewPager.OnPageChangeListener pageChangeListener;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // One listener opens the buy page titled "PRO会员" and logs the header entry point. The
            // buy button, description and avatar all share it.
            View.OnClickListener listener = v -> {
                ProBuyFragment proBuyFragment = ProBuyFragment.newInstanceWithTitle(false, true, "PRO会员");
                ((BaseActivity) context).startFragment(proBuyFragment, "");
                ZhugeUtil.getInstance().trackWithAttrs("Pro会员-开通Pro会员", "开通Pro入口位置", "Pro会员首页顶部");
            };
            buyPro.setOnClickListener(listener);
            description.setOnClickListener(listener);
            avatar.setOnClickListener(listener);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3, 5 and 17 share recommend_item_set. Types 6 and 7 share the big-image layout and
        // holder. Types 8, 11, 12, 13 and 14 share recommend_item_set2. Unknown types get an empty
        // NoneViewHolder row.
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_set, parent, false);
            return new NumberViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.number_recyclerview, parent, false);
            return new ProRightsViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_set, parent, false);
            return new RecommendListViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewflipper, parent, false);
            return new DynamicViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pro_top, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.pro_message_item2, parent, false);
            return new NewsFlashViewHolder(view);
        } else if (viewType == 6) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false);
            return new BigImageViewHolder(bigImageView, context);
        } else if (viewType == 7) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false);
            return new BigImageViewHolder(bigImageView, context);
        } else if (viewType == 9) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.question_discount_layout, parent, false);
            return new DiscountViewHolder(bigImageView, context);
        } else if (viewType == 11) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
            return new QuestionHorizontalViewHolder(context, bigImageView);
        } else if (viewType == 12) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
            return new QuestionVerticalViewHolder(context, bigImageView);
        } else if (viewType == 13) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
            return new SubscriptionGroupViewHolder(context, bigImageView);
        } else if (viewType == 8) {
            View bigImageView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
            return new QuestionReportViewHolder(context, bigImageView);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
            return new ProProductViewHolder(context, view);
        } else if (viewType == 15) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_data_small, parent, false);
            return new DataViewHolder(view);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_set, parent, false);
            return new FirstRecommendAdapter.ViewHolder(context, view);
        } else if (viewType == 16) {
            // The single-column holder asks for its data by position through getPaySpecialColumn,
            // which can return null.
            return PaySpecialColumnSingleViewHolder.create(parent, (position) -> {
                return getPaySpecialColumn(position);
            });
        } else if (viewType == 18) {
            return PaySpecialColumnHorizontalViewHolder.create(parent, new PaySpecialColumnHorizontalViewHolder.OnClickListener() {
                @Override
                public void clickSeeMore() {
                    new AllPaySpecialColumnFragment().start(context);
                    ProHomeTracker.trackColumnListSlide();
                }
            });
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_none, parent, false);
            return new NoneViewHolder(view);
        }

    }

    /**
     * Data section: unlike the other holders it fetches its own content, calling loadData from the
     * constructor. Each created holder therefore issues one load, and binding only sets the title.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        DataAdapter adapter;
        RecyclerView recyclerView;
        /**
         * Handed to DataAdapter; onNext refills it and notifies the adapter.
         */
        final List<Object> items = new ArrayList<>();
        LinearLayout background;
        TextView title;

        private List<EventChange> eventChanges = new ArrayList<>();


        public DataViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            recyclerView = view.findViewById(R.id.recyclerview);
            background = view.findViewById(R.id.recyclerview_background);
            if (context != null) {
                background.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_background));
            }
            adapter = new DataAdapter(context);
            adapter.setList(items);
            adapter.setFragmentManager(fragmentManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundColor(Color.TRANSPARENT);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            loadData();
        }

        /**
         * Second step of the chain. It stores the event changes sorted by natural order, so
         * EventChange must be Comparable, then returns the DataVariation request for the current
         * timestamp. An exception here ends the chain with an error.
         */
        private Observable<TResult<DataVariation>> loadEventChanges(TResultList eventChangeList) throws Throwable {
            eventChanges = (List<EventChange>) eventChangeList.getResultData();
            Collections.sort(eventChanges);
            return Api.createProRX(ProService.class).getDataVariation(DateUtils.encodedNowTimestamp());
        }

        /**
         * 加载数据
         */
        public void loadData() {
            //初始加载数据
            Map<String, String> params = new HashMap<>(3);
            // The window runs from recentTimestamp up to now, and both ends are sent as strings.
            String timestamp = DateUtils.recentTimestamp();
            params.put("after", timestamp);
            // 结束时间为当前
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // timestamp now holds the current time in whole seconds; for example,
            // 1,700,000,000,123 ms gives "1700000000".
            params.put("before", timestamp);
            // 数量为 30
            params.put("limit", "30");
            // Two requests run in sequence: first the event changes, then the data variation
            // through flatMap. The context must be a LifecycleOwner, since RxLife ties the
            // subscription to it.
            Api.createProRX(ChartService.class).getEventChange(params).flatMap(this::loadEventChanges)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<DataVariation>>() {
                        @Override
                        public void onNext(TResult<DataVariation> t) {
                            super.onNext(t);
                            // Clear-then-add makes a repeated result replace the entries instead
                            // of appending. The list ends up with the sorted event changes, then a
                            // bare Object as the second entry.
                            items.clear();
                            items.add(eventChanges);
                            items.add(new Object());
                            adapter.notifyDataSetChanged();
                            this.onComplete();
                        }
                    });

        }

    }

    class NewsFlashViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_pro_msg_recycler)
        InterceptParentRecyclerView mRecyclerView;
        @BindView(R.id.see_more)
        TextView seeMore;
        @BindView(R.id.left_image)
        ImageView leftImage;

        final NewsFlashAdapter newsFlashAdapter;
        /**
         * The helper attached by the last type 4 bind, kept so the next bind can detach it.
         */
        ItemTouchHelper touchHelper;

        public NewsFlashViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRecyclerView.setIntercept(false);
            newsFlashAdapter = new NewsFlashAdapter();
            mRecyclerView.setAdapter(newsFlashAdapter);
            leftImage.setImageResource(R.drawable.item_set_dot);
            // Same destination and tracking event as the swipe callback's onSwipedClear.
            seeMore.setOnClickListener(v -> {
                NewsFlashListFragment newsFlashListFragment = new NewsFlashListFragment();
                ((BaseActivity) context).startFragment(newsFlashListFragment, "");
                ZhugeUtil.getInstance().sendEvent("Pro会员-投融资事件查看全部", new JSONObject());
            });
        }
    }

    /**
     * Cards of the news-flash stack; setList takes the list reference and notifies by itself.
     */
    class NewsFlashAdapter extends RecyclerView.Adapter<NewsFlashAdapter.ViewHolder> {

        private List<NewsFlash> flashes = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pro_news_flash_item, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NewsFlash flash = flashes.get(position);
            String dateStr = flash.getDate_released();
            // Day and month come from the parsed date; DateUtils derives the weekday from the raw
            // string.
            Date date = DateUtils.parseDate(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            holder.mDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12 for monthAbbrev.
            holder.mMonth.setText(DateUtils.monthAbbrev(calendar.get(Calendar.MONTH) + 1));
            holder.mWeek.setText("-" + DateUtils.weekdayOfDateString(dateStr) + "-");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The label depends on the list size, not the position. Three flashes give "[1/3]" on
            // every card; two give "[2/3]".
            stringBuilder.append("[")
                    .append(String.valueOf(4 - flashes.size()))
                    .append("/")
                    .append("3]");
            // len marks the end of the label, so the accent span covers "[1/3]" but not the space
            // or the headline.
            int len = stringBuilder.length();
            stringBuilder.append(" ")
                    .append(flash.getHeadline());
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mHeadLine.setText(stringBuilder);
        }

        @Override
        public int getItemCount() {
            return flashes.size();
        }

        public void setList(List<NewsFlash> flashes) {
            this.flashes = flashes;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.id_pro_nf_day)
            TextView mDay;
            @BindView(R.id.id_pro_nf_month)
            TextView mMonth;
            @BindView(R.id.id_pro_nf_week)
            TextView mWeek;
            @BindView(R.id.id_headline)
            TextView mHeadLine;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Replaces the reference without notifying, so callers must call notifyDataSetChanged or a
     * finer notify afterwards.
     */
    public void setList(List<ProPageItem> pageItems) {
        this.pageItems = pageItems;
    }
}
