/*
 * Feeds a RecyclerView page of mixed sections from a list of ProPageItem. getItemViewType maps
 * each item to an integer type, onCreateViewHolder inflates a layout and holder for that type, and
 * onBindViewHolder casts both the holder and the item's payload to the classes for that type.
 * Several sections host nested adapters (rights, numbers, article recommendations, news-flash
 * cards), which are created once per holder and refilled on each bind. Holders that own a page
 * listener or touch helper keep a reference to it, so a rebind can detach the old one before
 * attaching a new one. setItems does not notify, so callers must notify the adapter themselves.
 */
package com.evmerel.android.app.adapter.pro;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.SpecialViewPagerAdapter;
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.adapter.viewholder.DiscountViewHolder;
import com.evmerel.android.app.adapter.viewholder.NoneViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionHorizontalViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionReportViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.SubscriptionGroupViewHolder;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.pro.Column;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProRight;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.pro.NewsFlashListFragment;
import com.evmerel.android.app.fragment.pro.ProBuyFragment;
import com.evmerel.android.app.fragment.pro.ProPageItem;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.ViewCollapseUtil;
import com.evmerel.android.app.widget.InterceptParentRecyclerView;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.promessage.CardItemTouchHelperCallBack;
import com.evmerel.android.app.widget.promessage.CardLayoutManager;
import com.evmerel.android.app.widget.promessage.OnSwipeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ProTabAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sections in display order. setItems replaces the whole list, and every callback reads it by
     * position, including click listeners created at bind time.
     */
    List<ProPageItem> items = new ArrayList<>();
    Context context;
    /**
     * Set each time a type 3 section binds, so it holds the most recently bound variation.
     */
    DataVariation dataVariation;

    public ProTabAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Builds "columnTitle-contentTitle": the column part is bold and colored, and the dash plus
     * the content title get a second color. Only the first column of the dynamic is read, so an
     * empty column list throws. Example: column "AI" and title "News" give "AI-News" (length 7),
     * with the column spans on 0..2 and the title span on 2..7, which covers "-News".
     */
    private SpannableStringBuilder buildColumnTitle(Dynamic dynamic) {
        String columnTitle = ((Column) dynamic.getColumn().get(0)).getColumn_title();
        String contentTitle = dynamic.getTitle();
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(columnTitle + "-" + contentTitle);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        //专栏名加粗
        ssBuilder.setSpan(boldSpan, 0, columnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //专栏名字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099960));
        ssBuilder.setSpan(foregroundColorSpan, 0, columnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //文章标题颜色
        ForegroundColorSpan titleSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131100022));
        int contentStart = columnTitle.length();
        // The +1 counts the dash, so the end equals the full text length and the title span
        // reaches the last character.
        int contentEnd = columnTitle.length() + contentTitle.length() + 1;
        ssBuilder.setSpan(titleSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssBuilder;
    }

    /**
     * Fills the top banner pager and its indicator dots from the item's payload. It returns
     * without touching the holder when the payload is empty, so a recycled holder keeps its
     * previous banner.
     */
    private void bindTopBanner(Context context, List<Object> data, TopViewHolder holder) {
        if (data.size() == 0) {
            return;
        }
        // Views are rebuilt on every bind, but they reach the pager only while it has no adapter;
        // later binds use them only for the start-page arithmetic below.
        List<View> views = new ProTopRecommendImageList(context, data).buildViews();
        if (holder.mViewPager.getAdapter() == null) {
            SpecialViewPagerAdapter adapter = new SpecialViewPagerAdapter(views);
            holder.mViewPager.setAdapter(adapter);
        }
        //设置mIconLayout显示的点的数量和位置
        if (holder.mIconLayout.getChildCount() == 0) {
            // This runs only while the layout has no children, so dots built on the holder's first
            // bind are kept by later binds. Every dot but the first gets a left margin.
            for (int j = 0; j < data.size(); j++) {
                ImageView iv = new ImageView(context);
                iv.setImageResource(2131231393);
                if (j != 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(context.getResources().getDimensionPixelSize(2131165427), 0, 0, 0);
                    iv.setLayoutParams(params);
                }

                holder.mIconLayout.addView(iv);
            }
            // With a single entry the dots are hidden, and INVISIBLE rather than GONE keeps their
            // space in the layout.
            if (data.size() > 1) {
                holder.mIconLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mIconLayout.setVisibility(View.INVISIBLE);
            }
        }
        // A current item of 0 means the start page has not been set yet. The pager jumps to
        // views.size() * 50, a multiple of the view count, and dot 0 is marked selected. Example:
        // 3 views give page 150, and 150 % 3 is 0 when the payload also has 3 entries.
        if (holder.mViewPager.getCurrentItem() == 0) {
            holder.mViewPager.setCurrentItem(views.size() * 50);
            ImageView iv = (ImageView) holder.mIconLayout.getChildAt(0);
            iv.setImageResource(2131231392);
        }
        // 切换页面时更新指示点
        if (holder.pageChangeListener != null) {
            // Removing the previous listener first keeps rebinding from stacking several listeners
            // on the same pager.
            holder.mViewPager.removeOnPageChangeListener(holder.pageChangeListener);
        }
        holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the dot at position modulo payload size and resets the others, using the
                // payload captured at this bind. Example: 4 entries and page 202 select dot 2,
                // since 202 % 4 is 2.
                for (int j = 0; j < data.size(); j++) {
                    ImageView iv = (ImageView) holder.mIconLayout.getChildAt(j);
                    if (j == position % data.size()) {
                        iv.setImageResource(2131231392);
                    } else {
                        iv.setImageResource(2131231393);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        holder.mViewPager.addOnPageChangeListener(holder.pageChangeListener);
    }

    /**
     * Shows the dynamics in two reused flipper views: entries 0 and 1, wrapping to entry 0 for a
     * single dynamic.
     */
    private void bindDynamicFlipper(final ViewFlipper flipper, final List<Dynamic> dynamics) {
        // Pages from a previous bind are dropped so the flipper holds only the two pages added
        // below.
        if (flipper.getChildCount() > 0) {
            flipper.removeAllViews();
        }
        View v1 = View.inflate(context, 2131558750, null);
        TextView titleTextView = v1.findViewById(2131362588);

        // An empty dynamics list throws here, because entry 0 is read unconditionally.
        titleTextView.setText(buildColumnTitle(dynamics.get(0)));
        // One listener serves both pages. It calls ProPageNavigator.openNotice for Pro members and
        // starts a ProBuyFragment otherwise. It then reports the guid and type of entry 0,
        // whichever entry is on screen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getInstance().isTmtPro()) {
                    ProPageNavigator.openNotice(context);
                } else {
                    ProBuyFragment fragment = new ProBuyFragment();
                    ((BaseActivity) context).startFragment(fragment, "ProBuyFragment");
                }

                if (dynamics.get(0) != null) {
                    StatisticsReporter.getInstance().reportEventPair("Pro会员-最新动态点击", "动态ID", dynamics.get(0).getGuid() + "", "动态类型", dynamics.get(0).getType());
                }
            }
        };

        v1.setOnClickListener(onClickListener);

        flipper.addView(v1);

        View v2 = View.inflate(context, 2131558750, null);
        TextView textView = v2.findViewById(2131362588);
        // 1 % size is 0 for a single dynamic, so both pages then show the same entry.
        textView.setText(buildColumnTitle(dynamics.get(1 % dynamics.size())));
        v2.setOnClickListener(onClickListener);

        flipper.addView(v2);

        // A one-element array lets the anonymous listener change the counter. It holds the index
        // last written into a page and starts at 1 to match v2.
        final int[] counter = {1};
        Animation inAnimation = AnimationUtils.loadAnimation(context, 2130771982);
        Animation outAnimation = AnimationUtils.loadAnimation(context, 2130771983);
        flipper.setInAnimation(inAnimation);
        flipper.setOutAnimation(outAnimation);

        // The listener sits on the in-animation, so it fires once per flip, after the incoming
        // page has finished animating.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int displayedChild = flipper.getDisplayedChild();
                counter[0] = counter[0] + 1;

                // After each flip the hidden page (1 - displayedChild) receives the next entry, so
                // the page that comes in next is already filled. Example with 3 dynamics:
                // successive flips write entries 2, 0, 1, 2 while the two pages alternate.
                TextView textView = flipper.getChildAt(1 - displayedChild).findViewById(2131362588);
                textView.setText(buildColumnTitle(dynamics.get(counter[0] % dynamics.size())));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void reset() {

    }

    /**
     * Picks the avatar image. A logged-in user's stored URL is loaded through GlideUtil as a
     * rounded picture; if the URL is empty, a default avatar chosen from the last user guid is
     * used. Logged-out users get a fixed image. The holder must be a TopViewHolder or the casts
     * throw.
     */
    public void bindAvatar(RecyclerView.ViewHolder holder) {
        String avatarUrl = AppPreferences.getInstance().getAvatar();
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(avatarUrl)) {
                ((TopViewHolder) holder).avatar.setImageResource(AvatarUtil.getDefaultAvatar(AppPreferences.getInstance().getLastUserGuid()));
            } else {
                GlideUtil.loadRoundedRectanglePic(context, avatarUrl, ((TopViewHolder) holder).avatar);
            }
        } else {
            ((TopViewHolder) holder).avatar.setImageResource(2131231295);
        }
    }

    /**
     * Keeps the given list itself rather than a copy and does not notify the adapter, so callers
     * must call a notify method afterwards. A null list would make getItemCount throw.
     */
    public void setItems(List<ProPageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The number comes from ProPageItem, and onCreateViewHolder and onBindViewHolder must
        // agree on it. Numbers neither knows, such as 10, get an empty holder that is collapsed on
        // bind.
        return ProPageItem.getItemViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A null item leaves the holder untouched, so a recycled holder keeps whatever it showed
        // before.
        if (items.get(position) == null) {
            return;
        }

        // Each branch casts the holder and the item's payload to the classes created for that type
        // in onCreateViewHolder; a mismatch throws ClassCastException.
        int type = getItemViewType(position);

        if (type == 1) {
            List<ProRight> proRights = (List<ProRight>) items.get(position).getItems();
            ((ProRightsViewHolder) holder).adapter.setRights(proRights);
            ((ProRightsViewHolder) holder).adapter.notifyDataSetChanged();
        } else if (type == 3) {
            DataVariation variation = (DataVariation) items.get(position).getItems();
            dataVariation = variation;
            NumberViewHolder numberViewHolder = (NumberViewHolder) holder;
            numberViewHolder.adapter.setVariation(variation);
            numberViewHolder.title.setText(items.get(position).getItem_title());
            numberViewHolder.adapter.notifyDataSetChanged();
            // This section always hides its see-more link, unlike type 5, which shares the same
            // layout and shows it.
            numberViewHolder.more.setVisibility(View.GONE);
        } else if (type == 5) {
            List articles = (List) items.get(position).getItems();
            ArticleRecommendViewHolder viewHolder = (ArticleRecommendViewHolder) holder;
            viewHolder.adapter.replaceArticles(articles);
            viewHolder.title.setText(items.get(position).getItem_title());
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.adapter.setColumnName("PRO");
            viewHolder.seeMore.setVisibility(View.VISIBLE);
            viewHolder.seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the item at the position captured when this row was bound
                    // and opens AllTagFragment for that item's column guid.
                    AllTagFragment fragment = AllTagFragment.createForGuid(
                            String.valueOf(items.get(position).getSpecial_column_guid()), "",
                            "specialColumn");

                    ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());

                    StatisticsReporter.getInstance().sendEvent("Pro会员-特色专栏查看全部", new JSONObject());
                }
            });
        } else if (type == 2) {
            // The payload list goes straight to the flipper, which needs at least one dynamic.
            bindDynamicFlipper(((DynamicViewHolder) holder).viewflipper, (List<Dynamic>) items.get(position).getItems());
        } else if (type == 0) {
            bindAvatar(holder);
            // Members see the renewal label and their end time, which is multiplied by the long
            // 1000L so the product is computed in long arithmetic before formatting. Non-members
            // see the purchase label.
            if (AppPreferences.getInstance().isTmtPro()) {
                ((TopViewHolder) holder).buyPro.setText("立即续费");
                ((TopViewHolder) holder).description.setText("会员有效期至：" + DateUtil.formatDate(AppPreferences.getInstance().getTmtProEndTime() * 1000L));
            } else {
                ((TopViewHolder) holder).buyPro.setText("开通会员");
                ((TopViewHolder) holder).description.setText("享受更多权益");
            }

            // The banner binds after the labels and leaves the holder unchanged for an empty
            // payload.
            bindTopBanner(context, (List<Object>) items.get(position).getItems(), (TopViewHolder) holder);
        } else if (type == 4) {
            List<NewsFlash> newsFlashes = (List<NewsFlash>) items.get(position).getItems();
            NewsFlashViewHolder viewHolder = (NewsFlashViewHolder) holder;
            RecyclerView recyclerView = viewHolder.mRecyclerView;
            // The nested adapter and the swipe callback below receive the same list object.
            viewHolder.adapter.setFlashes(newsFlashes);
            viewHolder.adapter.notifyDataSetChanged();

            // Swiping fades a card in step with the swipe ratio, down to 0.8 at a ratio of 1 (1 -
            // 1 * 0.2). A finished swipe restores full opacity on the swiped view, and
            // onSwipedClear starts the full news-flash list.
            OnSwipeListener<NewsFlash> onSwipeListener = new OnSwipeListener<NewsFlash>() {
                @Override
                public void onSwipedClear() {
                    NewsFlashListFragment fragment = new NewsFlashListFragment();
                    ((BaseActivity) context).startFragment(fragment, NewsFlashListFragment.class.getName());

                    StatisticsReporter.getInstance().sendEvent("Pro会员-投融资事件查看全部", new JSONObject());
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, NewsFlash newsFlash, int position) {
                    viewHolder.itemView.setAlpha(1.0f);
                }

                @Override
                public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                    //随着滑动虚化
                    viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
                }
            };

            // The same pixel offset is passed to both the swipe callback and the card layout
            // manager.
            int itemOffset = context.getResources().getDimensionPixelSize(2131165419);

            CardItemTouchHelperCallBack<NewsFlash> cardCallback = new CardItemTouchHelperCallBack<>(
                    recyclerView.getAdapter(), newsFlashes, onSwipeListener, itemOffset);
            // Detaching the helper from the previous bind first leaves only one ItemTouchHelper
            // attached to this list.
            if (viewHolder.touchHelper != null) {
                viewHolder.touchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
            viewHolder.touchHelper = touchHelper;
            // Each bind builds a new layout manager around the new helper. The helper is attached
            // only after that layout manager is set on the list.
            CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper, itemOffset);
            recyclerView.setLayoutManager(cardLayoutManager);
            touchHelper.attachToRecyclerView(recyclerView);

        } else if (type == 6) {
            BigImageViewHolder viewHolder = (BigImageViewHolder) holder;
            viewHolder.bindEvent((Event) items.get(position).getItems());
        } else if (type == 7) {
            BigImageViewHolder viewHolder = (BigImageViewHolder) holder;
            viewHolder.bindAd((Ad) items.get(position).getItems(), "Pro会员推荐位");
        } else if (type == 9) {
            Log.e("pro", "折扣折扣折扣");
            DiscountViewHolder viewHolder = (DiscountViewHolder) holder;
            viewHolder.bindEvent((DiscountEvent) items.get(position).getItems());
        } else if (type == 11) {
            QuestionHorizontalViewHolder viewHolder = (QuestionHorizontalViewHolder) holder;
            viewHolder.bindGroup((QuestionGroup) items.get(position).getItems());
        } else if (type == 12) {
            QuestionVerticalViewHolder viewHolder = (QuestionVerticalViewHolder) holder;
            viewHolder.bindGroup((QuestionGroup) items.get(position).getItems());
        } else if (type == 13) {
            SubscriptionGroupViewHolder viewHolder = (SubscriptionGroupViewHolder) holder;
            // Subscription groups are bound with a fixed label string before their payload list.
            viewHolder.bindGroup("已订阅", (List) items.get(position).getItems());
        } else if (type == 8) {
            QuestionReportViewHolder viewHolder = (QuestionReportViewHolder) holder;
            viewHolder.bindGroup((QuestionGroup) items.get(position).getItems());
        } else if (type == 14) {
            ProProductViewHolder viewHolder = (ProProductViewHolder) holder;
            viewHolder.title.setText(items.get(position).getItem_title());
            // The nested adapter is notified before bindProducts receives this item's list.
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.seeMore.setVisibility(View.VISIBLE);
            viewHolder.seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewFragment fragment = WebViewFragment.newInstance("https://www.media-site.example/products/");
                    ((BaseActivity) context).startFragment(fragment, "WebViewFragment");
                    StatisticsReporter.getInstance().reportEvent("Pro会员-我造查看全部", "入口", "推荐位");
                }
            });
            viewHolder.bindProducts((List) items.get(position).getItems());
        } else {
            //其他不知道怎么渲染的
            ViewCollapseUtil.hideView(holder.itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every layout is inflated with attachToRoot false, as RecyclerView expects. Types 3 and 5
        // share one layout, 6 and 7 share another, and 8, 11, 12, 13 and 14 share a third.
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(2131558879, viewGroup, false);
            return new NumberViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(2131558826, viewGroup, false);
            return new ProRightsViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(2131558879, viewGroup, false);
            return new ArticleRecommendViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(2131558984, viewGroup, false);
            return new DynamicViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(2131558725, viewGroup, false);
            return new TopViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(2131558859, viewGroup, false);
            return new NewsFlashViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(2131558876, viewGroup, false);
            return new BigImageViewHolder(view, context);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(2131558876, viewGroup, false);
            return new BigImageViewHolder(view, context);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(2131558869, viewGroup, false);
            return new DiscountViewHolder(view, context);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(2131558880, viewGroup, false);
            return new QuestionHorizontalViewHolder(context, view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(2131558880, viewGroup, false);
            return new QuestionVerticalViewHolder(context, view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(context).inflate(2131558880, viewGroup, false);
            return new SubscriptionGroupViewHolder(context, view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(2131558880, viewGroup, false);
            return new QuestionReportViewHolder(context, view);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(context).inflate(2131558880, viewGroup, false);
            return new ProProductViewHolder(context, view);
        }

        // The fallback NoneViewHolder pairs with the branch in onBindViewHolder that collapses
        // views of unknown types.
        View view = LayoutInflater.from(context).inflate(2131558713, viewGroup, false);
        return new NoneViewHolder(view);
    }

    /**
     * Holds a horizontal list whose ProRightsAdapter is created once here and refilled on each
     * type 1 bind.
     */
    class ProRightsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        ProRightsAdapter adapter;

        ProRightsViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ProRightsAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows one tile per ProRight and routes taps by the right's module type.
     */
    class ProRightsAdapter extends RecyclerView.Adapter<ProRightsAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView cover;
            TextView title;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }
        }

        /**
         * setRights replaces this list without copying or notifying; the outer bind calls
         * notifyDataSetChanged afterwards.
         */
        List<ProRight> rights = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(2131558723, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GlideUtil.loadPicWithOutPlaceHolder(context, rights.get(position).getModule_cover_image(), holder.cover);
            holder.title.setText(rights.get(position).getModule_name());
            // With the cover non-clickable, taps on it reach the itemView listener set in
            // bindItemClick.
            holder.cover.setClickable(Boolean.FALSE);

            bindItemClick(holder, position);
        }

        public void setRights(List<ProRight> rights) {
            this.rights = rights;
        }

        /**
         * Routes a tap by module type. Data, lesson and report entries call their ProPageNavigator
         * method for everyone. Five gated types call their own method for Pro members and
         * openProBuy otherwise; non-members also report the purchase entry before the feature
         * click. Any other type opens the right's module URL in a WebViewFragment and reports its
         * module name. The right is read at tap time from the position captured here.
         */
        public void bindItemClick(ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProRight right = rights.get(position);
                    String type = right.getModule_type();
                    if ("data_main".equals(type)) {
                        ProPageNavigator.openData(context);
                        StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "创投数据");
                    } else if ("72whys_main".equals(type) || "lesson_main".equals(type)) {
                        ProPageNavigator.openQuestionList(context);
                        StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "课程");
                    } else if ("report_main".equals(type)) {
                        ProPageNavigator.openReport(context);
                        StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "行研报告");
                    } else if ("event_list".equals(type) || "special_list".equals(type) || "course_list".equals(type)
                            || "class_main".equals(type) || "book_main".equals(type)) {
                        if (AppPreferences.getInstance().isTmtPro()) {
                            if ("event_list".equals(type)) {
                                ProPageNavigator.openEvents(context);
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "线下活动");
                            } else if ("special_list".equals(type)) {
                                ProPageNavigator.openExclusive(context);
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "专业内参");
                            } else if ("course_list".equals(type)) {
                                ProPageNavigator.openCourseware(context);
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "精彩课件");
                            } else if ("class_main".equals(type)) {
                                ProPageNavigator.openClass(context);
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "在线课堂");
                            } else if ("book_main".equals(type)) {
                                ProPageNavigator.openBook(context);
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "前沿书库");
                            }
                        } else {
                            ProPageNavigator.openProBuy(context);
                            if ("event_list".equals(type)) {
                                StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "线下活动");
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "线下活动");
                            } else if ("special_list".equals(type)) {
                                StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "专业内参");
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "专业内参");
                            } else if ("course_list".equals(type)) {
                                StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "精彩课件");
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "精彩课件");
                            } else if ("class_main".equals(type)) {
                                StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "在线课堂");
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "在线课堂");
                            } else if ("book_main".equals(type)) {
                                StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "前沿书库");
                                StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", "前沿书库");
                            }
                        }
                    } else {
                        WebViewFragment fragment = WebViewFragment.newInstance(right.getModule_url());
                        ((BaseActivity) context).startFragment(fragment, "WebViewFragment");

                        StatisticsReporter.getInstance().reportEvent("Pro会员-功能入口点击", "入口名称", right.getModule_name());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rights.size();
        }
    }

    /**
     * The logo is set once when the holder is created; binds only refill the flipper.
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewflipper)
        ViewFlipper viewflipper;
        @BindView(R.id.dynamic_logo)
        ImageView dynamicLogo;

        DynamicViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            dynamicLogo.setImageResource(2131231007);
        }
    }

    /**
     * Avatar, purchase button and description share one listener. It starts a ProBuyFragment and
     * reports the top entry point, whether or not the user is a member.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewPager)
        ViewPager mViewPager;
        @BindView(R.id.iconLayout)
        LinearLayout mIconLayout;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.buy_pro)
        TextView buyPro;
        @BindView(R.id.description)
        TextView description;
        /**
         * Kept so the next banner bind can remove it before adding a fresh one.
         */
        ViewPager.OnPageChangeListener pageChangeListener;

        public TopViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProBuyFragment fragment = new ProBuyFragment();
                    ((BaseActivity) context).startFragment(fragment, "");

                    StatisticsReporter.getInstance().reportEvent("Pro会员-开通Pro会员", "开通Pro入口位置", "Pro会员首页顶部");
                }
            };

            buyPro.setOnClickListener(onClickListener);
            description.setOnClickListener(onClickListener);
            avatar.setOnClickListener(onClickListener);
        }
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        NumberAdapter adapter;

        TextView title;
        TextView more;

        NumberViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_view);
            // A two-column grid with nested scrolling turned off, so the grid does not take part
            // in nested scrolling with the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            adapter = new NumberAdapter(context, "fromPro");
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(Boolean.FALSE);

            title = itemView.findViewById(R.id.title);
            more = itemView.findViewById(R.id.seeMore);
        }
    }

    /**
     * A horizontal list of recommended articles. The adapter is created once per holder and
     * receives new articles on each type 5 bind.
     */
    class ArticleRecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FindArticleRecommendAdapter adapter;
        TextView title;
        TextView seeMore;

        ArticleRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            seeMore = itemView.findViewById(R.id.seeMore);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new FindArticleRecommendAdapter(context);
            recyclerView.setAdapter(adapter);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.divider1)
        View divider1;

        protected ItemViewHolder() {
            super(null);
        }
    }

    /**
     * Owns one NewsFlashAdapter for its card list and remembers the ItemTouchHelper attached by
     * the last bind. Its see-more link opens the full news-flash list independently of swiping.
     */
    class NewsFlashViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362532)
        InterceptParentRecyclerView mRecyclerView;
        @BindView(R.id.seeMore)
        TextView seeMore;
        @BindView(R.id.leftImage)
        ImageView leftImage;

        NewsFlashAdapter adapter;
        /**
         * Null until the first type 4 bind. Each bind detaches the previous helper and then
         * replaces it.
         */
        ItemTouchHelper touchHelper;

        public NewsFlashViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mRecyclerView.setIntercept(false);
            adapter = new NewsFlashAdapter();
            mRecyclerView.setAdapter(adapter);
            leftImage.setImageResource(2131231251);
            seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsFlashListFragment fragment = new NewsFlashListFragment();
                    ((BaseActivity) context).startFragment(fragment, "");

                    StatisticsReporter.getInstance().sendEvent("Pro会员-投融资事件查看全部", new JSONObject());
                }
            });
        }
    }

    /**
     * Renders each flash as a date block and a headline prefixed by a colored counter.
     */
    class NewsFlashAdapter extends RecyclerView.Adapter {
        private List<NewsFlash> flashes = new ArrayList<>();

        /**
         * Replaces the list reference and notifies at once, so callers need no separate notify.
         */
        public void setFlashes(List<NewsFlash> flashes) {
            this.flashes = flashes;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return flashes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            NewsFlash newsFlash = flashes.get(position);
            String dateStr = newsFlash.getDate_released();
            // The release date string is parsed and read through a Calendar. Calendar months are
            // 0-based, hence the +1 before formatMonth.
            Date date = DateUtil.parseDate(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            holder.mDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            holder.mMonth.setText(DateUtil.formatMonth(calendar.get(Calendar.MONTH) + 1));
            holder.mWeek.setText("-" + DateUtil.getWeek(dateStr) + "-");

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // The counter depends only on the list size, not the position, so every card in one
            // bind shows the same text: 3 flashes give "[1/3]", 2 give "[2/3]", and 1 gives
            // "[3/3]".
            spannableString.append("[").append(String.valueOf(4 - flashes.size())).append("/").append("3]");
            // endIndex marks the end of the counter, before the space, so only "[n/3]" is colored;
            // for "[1/3]" it is 5.
            int endIndex = spannableString.length();
            spannableString.append(" ").append(newsFlash.getHeadline());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131100013));
            spannableString.setSpan(colorSpan, 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mHeadLine.setText(spannableString);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // Inflates with the parent's context rather than the adapter's stored context.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558758, viewGroup, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.day)
            TextView mDay;
            @BindView(R.id.month)
            TextView mMonth;
            @BindView(R.id.week)
            TextView mWeek;
            @BindView(R.id.headline)
            TextView mHeadLine;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }


}
