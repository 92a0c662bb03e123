/*
 * Renders one screen from a mixed list in which the runtime type of each entry picks its row. A
 * DataVariation becomes a grid of counters. A List becomes a report carousel, a swipeable card
 * stack, a horizontal article row or a rolling ticker, depending on the type of its first element.
 * The string "banner" becomes a banner image, and a ProItem becomes a menu row. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder fills it and wires clicks that start fragments
 * through MainActivity and record analytics events. Shared state is mDataVariation, which the
 * inner NumberAdapter reads, plus mHandler and mCurrentTopHolder, which drive the carousel's timed
 * page changes until removeHandlerMessage clears them.
 */
package com.evmerel.android.app.adapter.pro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImageCircle;
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.pro.Column;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProItem;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.fragment.SpecialFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.pro.NewsFlashListFragment;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.NumberAnimTextView;
import com.evmerel.android.app.widget.proMessage.CardItemTouchHelperCallBack;
import com.evmerel.android.app.widget.proMessage.CardLayoutManager;
import com.evmerel.android.app.widget.proMessage.OnSwipeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The context given to the constructor is cast to MainActivity in every click handler, so it has
 * to be that activity for clicks to work. The caller supplies rows through setList and must notify
 * the adapter itself afterwards.
 */
public class ProTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are instance fields, not constants. Their values 0 to 6 are returned by
     * getItemViewType and matched again in onCreateViewHolder, so the two methods have to agree.
     */
    public int TYPE_TOP = 0;
    public int TYPE_NUMBER = 1;
    public int TYPE_MESSAGE = 2;
    public int TYPE_ARTICLE = 3;
    public int TYPE_BUY_PRO = 4;
    public int TYPE_DYNAMIC = 5;
    public int TYPE_ITEM = 6;

    /**
     * Entries are of mixed type: DataVariation, String, ProItem, or a List of Report, NewsFlash,
     * Article or Dynamic. setList replaces the reference.
     */
    List<Object> mList = new ArrayList<>();
    Context mContext;
    /**
     * Holds the last DataVariation bound. Every NumberAdapter reads this outer field when it binds
     * its cells.
     */
    DataVariation mDataVariation;

    public ProTabAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list without notifying the adapter, so the caller must trigger the
     * refresh.
     */
    public void setList(List<Object> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the seven type values.
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == TYPE_NUMBER) {
            v = LayoutInflater.from(mContext).inflate(R.layout.number_recyclerview,
                    parent, false);
            holder = new NumberViewHolder(v);
        } else if (viewType == TYPE_ARTICLE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set,
                    parent, false);
            holder = new ArticleViewHolder(v);
        } else if (viewType == TYPE_BUY_PRO) {
            v = LayoutInflater.from(mContext).inflate(R.layout.pro_banner, parent, false);
            holder = new BannerViewHolder(v);
        } else if (viewType == TYPE_DYNAMIC) {
            v = LayoutInflater.from(mContext).inflate(R.layout.viewflipper, parent, false);
            holder = new DynamicViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(mContext).inflate(R.layout.pro_item, parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == TYPE_TOP) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_pro_top, parent, false);
            holder = new TopViewHolder(v);
        } else if (viewType == TYPE_MESSAGE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.pro_message_item, parent, false);
            holder = new NewsFlashViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_NUMBER) {
            // Assigned before the grid is refreshed, because the inner adapter reads this field
            // while it rebinds its five cells.
            mDataVariation = (DataVariation) mList.get(position);
            ((NumberViewHolder) holder).adapter.notifyDataSetChanged();
        } else if (getItemViewType(position) == TYPE_ARTICLE) {
            ((ArticleViewHolder) holder).adapter.setList((List<Article>) mList.get(position));
            ((ArticleViewHolder) holder).title.setText("专业内参");
            ((ArticleViewHolder) holder).adapter.notifyDataSetChanged();
            ((ArticleViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
            ((ArticleViewHolder) holder).seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the column screen with a fixed id and title, then records a click
                    // event.
                    SpecialFragment fragment = SpecialFragment.newInstance(2566387, "专业内参");
                    ((MainActivity) mContext).startFragment(fragment, "SpecialFragment");
                    ZhugeUtil.getInstance().usualEvent("PRO－专业内参－查看全部", new JSONObject());
                }
            });


        } else if (getItemViewType(position) == TYPE_BUY_PRO) {
            ((BannerViewHolder) holder).imageView.setImageResource(R.drawable.pro_banner);
            // Set on every bind, replacing the listener from any earlier bind of the recycled
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://news.example/pro";
                    WebViewFragment fragment = WebViewFragment.newInstance(url);
                    ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                    ZhugeUtil.getInstance().usualEvent("PRO-点击开通PRO图", new JSONObject());
                }
            });
        } else if (getItemViewType(position) == TYPE_DYNAMIC) {
            // The ticker is rebuilt on every bind. Its list must not be empty, because
            // setViewFlipper reads index 0.
            setViewFlipper(((DynamicViewHolder) holder).viewflipper, (List<Dynamic>) mList.get(position));
        } else if (getItemViewType(position) == TYPE_ITEM) {
            // divider1 is made visible only for these two size/position pairs: position 5 in a
            // 12-item list and position 6 in a 13-item list. Every other bind sets it back to GONE.
            if (getItemCount() == 12 && position == 5) {
                ((ItemViewHolder) holder).divider1.setVisibility(View.VISIBLE);
            } else if (getItemCount() == 13 && position == 6) {
                ((ItemViewHolder) holder).divider1.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).divider1.setVisibility(View.GONE);
            }
            // Declared final so the click listener below can read the row bound at this moment.
            final ProItem item = (ProItem) mList.get(position);
            ((ItemViewHolder) holder).icon.setImageResource(item.getResId());
            ((ItemViewHolder) holder).title.setText(item.getTitle());
            ((ItemViewHolder) holder).description.setText(item.getDescription());
            ((ItemViewHolder) holder).more.setVisibility(item.isHasMore() ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats null and "" alike, so rows without a url ignore
                    // clicks.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        WebViewFragment fragment = WebViewFragment.newInstance(item.getUrl());
                        ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                        // The event name depends on the adapter position captured at bind time:
                        // position 6 sends one event, and every other position sends the second.
                        if (position == 6) {
                            ZhugeUtil.getInstance().usualEvent("PRO-查看创投数据", new JSONObject());
                        } else {
                            ZhugeUtil.getInstance().usualEvent("PRO-查看研究报告", new JSONObject());
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_TOP) {
            setTopView(mContext, (List<Report>) mList.get(position), ((TopViewHolder) holder));
        } else if (getItemViewType(position) == TYPE_MESSAGE) {
            // The same list object goes to the inner adapter and to the swipe callback, so both
            // work on one shared list.
            List<NewsFlash> list = (List<NewsFlash>) mList.get(position);
            // The card stack is a nested RecyclerView whose adapter was created once in the
            // holder's constructor.
            final RecyclerView recyclerView = (((NewsFlashViewHolder) holder).mRecyclerView);
            ((NewsFlashViewHolder) holder).adapter.setList(list);
            ((NewsFlashViewHolder) holder).adapter.notifyDataSetChanged();
            // Fades the top card while it is dragged and restores full opacity after the swipe.
            // When the last card is cleared, it opens the full news list.
            OnSwipeListener onSwipeListener = new OnSwipeListener() {

                @Override
                public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                    // Opacity drops linearly with the swipe ratio. For example, a ratio of 0.5
                    // gives 1 - 0.5 * 0.2 = 0.9, and a full swipe of 1 or -1 gives 0.8.
                    viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);

                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int direction) {
                    viewHolder.itemView.setAlpha(1f);
                }

                @Override
                public void onSwipedClear() {
                    NewsFlashListFragment fragment = new NewsFlashListFragment();
                    ((MainActivity) mContext).startFragment(fragment, NewsFlashListFragment.class.getName());
                }
            };
            // One pixel offset, converted from the 4dp dimension, is shared by the swipe callback
            // and the card layout manager.
            int dp4 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
            // The callback receives the inner adapter together with the list it displays, so both
            // stay in step when a card is swiped.
            final CardItemTouchHelperCallBack cardCallBack = new CardItemTouchHelperCallBack<>(recyclerView
                    .getAdapter(), list, onSwipeListener, dp4);
            final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallBack);
            // A recycled holder still has the helper from its previous bind. Detaching it first
            // leaves only one ItemTouchHelper listening on the card list.
            if (((NewsFlashViewHolder) holder).touchHelper != null) {
                ((NewsFlashViewHolder) holder).touchHelper.attachToRecyclerView(null);
            }
            ((NewsFlashViewHolder) holder).touchHelper = touchHelper;
            // A new layout manager is made on each bind and linked to the new touch helper.
            final CardLayoutManager mManager = new CardLayoutManager(recyclerView, touchHelper, dp4);
            recyclerView.setLayoutManager(mManager);
            // Attached only after the layout manager is set, so the helper works against the card
            // layout.
            touchHelper.attachToRecyclerView(recyclerView);

            (((NewsFlashViewHolder) holder).mTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsFlashListFragment fragment = new NewsFlashListFragment();
                    ((MainActivity) mContext).startFragment(fragment, NewsFlashListFragment.class.getName());
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        int type;

        Object object = mList.get(position);
        // Type is decided from the runtime class of each entry. A new kind of row needs a branch
        // here and a matching branch in both onCreateViewHolder and onBindViewHolder.
        if (object instanceof DataVariation) {
            type = TYPE_NUMBER;
        } else if (object instanceof List) {
            List<Object> list = (List<Object>) object;
            // An empty list, or a list whose first element is none of the four known types, falls
            // through to super.getItemViewType. RecyclerView.Adapter returns 0 there, which equals
            // TYPE_TOP. setTopView returns early on an empty list.
            if (list.size() > 0) {
                if (list.get(0) instanceof Report) {
                    return TYPE_TOP;
                } else if (list.get(0) instanceof NewsFlash) {
                    return TYPE_MESSAGE;
                } else if (list.get(0) instanceof Article) {
                    return TYPE_ARTICLE;
                } else if (list.get(0) instanceof Dynamic) {
                    return TYPE_DYNAMIC;
                }
            }
            type = super.getItemViewType(position);

        } else if (object instanceof String) {
            // Only the exact string "banner" becomes the banner row. Any other string also gets 0
            // from super.
            if ("banner".equals(object)) {
                type = TYPE_BUY_PRO;
            } else {
                type = super.getItemViewType(position);
            }
        } else if (object instanceof ProItem) {
            type = TYPE_ITEM;
        } else {
            type = super.getItemViewType(position);
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A fixed grid of five counter cells. Icons, titles and link paths are taken from parallel
     * arrays by cell position.
     */
    class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
        /**
         * Parallel to urls and to the first five entries of the titles array, in the same order.
         */
        int[] resId = new int[]{R.drawable.company, R.drawable.investfirm, R.drawable.investor, R.drawable.founder, R.drawable.investment};
        String[] titles;
        Context mContext;
        String baseUrl = "http://m.news.example/base/data";
        String[] urls = new String[]{"/product", "/investfirm", "/investor", "/founder", "/investment"};
        DataVariation dataVariation;
        /**
         * Replaced on every bind, so this field only points at the handler of the cell bound last.
         * Earlier handlers still deliver their own pending messages.
         */
        Handler mHandler;

        public NumberAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reloaded each time a holder is created. The array must have at least five entries,
            // since bind reads titles[position % 5].
            titles = mContext.getResources().getStringArray(R.array.pro);
            View v = LayoutInflater.from(mContext).inflate(R.layout.pro_item_number, parent, false);
            ViewHolder holder = new ViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // getItemCount is 5, so positions run 0 to 4 and the modulo keeps indexes inside the
            // five-entry arrays.
            holder.icon.setImageResource(resId[position % 5]);
            holder.title.setText(titles[position % 5]);
            holder.number.setDuration(500);

            // The increment label starts visible and is hidden 3 seconds later by the message sent
            // to this cell's handler.
            holder.increment.setVisibility(View.VISIBLE);
            // The handler captures this holder, so its delayed message hides this cell's label
            // even after later binds replace mHandler.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    holder.increment.setVisibility(View.GONE);
                }
            };

            // Until a DataVariation has been bound, the cells show only icon and title. The number
            // and increment keep whatever the view showed before.
            if (mDataVariation != null) {
                switch (position) {
                    case 0:
                        // The label is hidden only when the increment string is exactly "0". For
                        // example, "12" makes it visible with the text "+12".
                        if (!"0".equals(mDataVariation.getCompany_increment())) {
                            holder.increment.setVisibility(View.VISIBLE);
                        } else {
                            holder.increment.setVisibility(View.GONE);
                        }
                        holder.number.setNumberString(mDataVariation.getCompany_count());
                        holder.increment.setText("+" + mDataVariation.getCompany_increment());
                        break;
                    case 1:
                        if (!"0".equals(mDataVariation.getInvestfirm_increment())) {
                            holder.increment.setVisibility(View.VISIBLE);
                        } else {
                            holder.increment.setVisibility(View.GONE);
                        }
                        holder.number.setNumberString(mDataVariation.getInvestfirm_count());
                        holder.increment.setText("+" + mDataVariation.getInvestfirm_increment());
                        break;
                    case 2:
                        if (!"0".equals(mDataVariation.getInvestor_increment())) {
                            holder.increment.setVisibility(View.VISIBLE);
                        } else {
                            holder.increment.setVisibility(View.GONE);
                        }
                        holder.number.setNumberString(mDataVariation.getInvestor_count());
                        holder.increment.setText("+" + mDataVariation.getInvestor_increment());
                        break;
                    case 3:
                        if (!"0".equals(mDataVariation.getFounder_increment())) {
                            holder.increment.setVisibility(View.VISIBLE);
                        } else {
                            holder.increment.setVisibility(View.GONE);
                        }
                        holder.number.setNumberString(mDataVariation.getFounder_count());
                        holder.increment.setText("+" + mDataVariation.getFounder_increment());
                        break;
                    case 4:
                        // The fifth cell takes its increment from getInvestment_investment, both
                        // for the visibility check and for the label text.
                        if (!"0".equals(mDataVariation.getInvestment_investment())) {
                            holder.increment.setVisibility(View.VISIBLE);
                        } else {
                            holder.increment.setVisibility(View.GONE);
                        }
                        holder.number.setNumberString(mDataVariation.getInvestment_count());
                        holder.increment.setText("+" + mDataVariation.getInvestment_investment());
                        break;
                }
            }
            // Sent whatever the switch decided, so even a non-zero increment disappears after 3000
            // ms.
            mHandler.sendEmptyMessageDelayed(0, 3000);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is baseUrl plus the path for this position. It uses the raw
                    // position, which getItemCount keeps within 0 to 4.
                    WebViewFragment fragment = WebViewFragment.newInstance(baseUrl + urls[position]);
                    ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                    switch (position) {
                        case 0:
                            ZhugeUtil.getInstance().usualEvent("PRO-查看创业公司", new JSONObject());
                            break;
                        case 1:
                            ZhugeUtil.getInstance().usualEvent("PRO-查看投资机构", new JSONObject());
                            break;
                        case 2:
                            ZhugeUtil.getInstance().usualEvent("PRO-查看投资人", new JSONObject());
                            break;
                        case 3:
                            ZhugeUtil.getInstance().usualEvent("PRO-查看创业者", new JSONObject());
                            break;
                        case 4:
                            ZhugeUtil.getInstance().usualEvent("PRO-查看投融资事件", new JSONObject());
                            break;

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Always five cells. In the two-column grid that gives three rows, with one cell alone
            // in the last row.
            return 5;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.number)
            NumberAnimTextView number;
            @BindView(R.id.increment)
            TextView increment;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Wraps a two-column grid with its own NumberAdapter, created once per holder. The outer bind
     * refreshes it with notifyDataSetChanged.
     */
    class NumberViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        NumberAdapter adapter;

        NumberViewHolder(View view) {
            super(view);
            recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerview));
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapter = new NumberAdapter(mContext);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Shows articles in a horizontal list. The outer bind sets the list, the title and the "see
     * more" action.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView title;
        FindArticleRecommendAdapter adapter;
        TextView seeMore;

        ArticleViewHolder(View view) {
            super(view);

            title = ((TextView) view.findViewById(R.id.title));
            recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerview));
            seeMore = ((TextView) view.findViewById(R.id.see_more));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new FindArticleRecommendAdapter(mContext);
            recyclerView.setAdapter(adapter);

        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(View view) {
            super(view);
            imageView = ((ImageView) view.findViewById(R.id.image));
        }
    }

    /**
     * Static because it needs no outer state and only binds the flipper view.
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewflipper)
        ViewFlipper viewflipper;

        DynamicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * touchHelper is kept between binds so the next bind can detach the old helper before
     * attaching a new one.
     */
    class NewsFlashViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_pro_msg_recycler)
        RecyclerView mRecyclerView;
        NewsFlashAdapter adapter;
        ItemTouchHelper touchHelper;
        @BindView(R.id.see_more)
        TextView mTextView;

        public NewsFlashViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The adapter is set once here. The layout manager is set on each outer bind.
            adapter = new NewsFlashAdapter();
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds each news flash into a card with its date parts and a partly coloured headline. Its
     * list comes only from setList.
     */
    class NewsFlashAdapter extends RecyclerView.Adapter {
        private List<NewsFlash> mList = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pro_news_flash_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            NewsFlash newsFlash = mList.get(position);
            // The release date string is parsed once for the day and month. getWeekStr is given
            // the raw string again.
            String date = newsFlash.getDate_released();
            Date date1 = TimeUtil.strToDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            viewHolder.mDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Calendar months start at zero, so March gives 2, and adding 1 passes 3.
            viewHolder.mMonth.setText(TimeUtil.getProBottomDate(calendar.get(Calendar.MONTH) + 1));
            // The weekday text is wrapped in dashes on both sides.
            viewHolder.mWeek.setText("-" + TimeUtil.getWeekStr(date) + "-");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(newsFlash.getHeadline());
            // The first 8 characters are coloured green. A headline shorter than 8 characters
            // is coloured green in full.
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_green)), 0, Math.min(8, stringBuilder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mHeadLine.setText(stringBuilder);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Stores the list and refreshes at once. The outer bind calls notifyDataSetChanged again
         * after this.
         */
        public void setList(List<NewsFlash> list) {
            mList = list;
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
     * divider1 is switched per bind by the outer adapter. The other views are filled from a
     * ProItem.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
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

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Reads items 0 and 1, wrapping to item 0 for a single entry. The flipper always holds
     * exactly these two child views, and rebinding discards the old pair.
     */
    private void setViewFlipper(ViewFlipper viewFlipper, List<Dynamic> dynamicList) {
        // Clearing first means a rebind leaves exactly the two freshly inflated children.
        if (viewFlipper.getChildCount() > 0) {
            viewFlipper.removeAllViews();
        }
        final View view1 = View.inflate(mContext, R.layout.item_viewflipper, null);
        final TextView textView1 = ((TextView) view1.findViewById(R.id.id_text));
        textView1.setText(gotText(dynamicList.get(0)));
        viewFlipper.addView(view1);

        final View view2 = View.inflate(mContext, R.layout.item_viewflipper, null);
        TextView textView2 = ((TextView) view2.findViewById(R.id.id_text));
        // 1 % size picks the second item, or the first again when the list has one entry. For
        // example, size 1 gives 0 and size 5 gives 1.
        textView2.setText(gotText(dynamicList.get(1 % dynamicList.size())));
        viewFlipper.addView(view2);
        // A one-element array lets the anonymous listener update the counter. It starts at 1
        // because items 0 and 1 are already loaded.
        final int[] position = new int[]{1};

        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        viewFlipper.setInAnimation(inAnim);
        viewFlipper.setOutAnimation(outAnim);

        // after each flip, load the next item into the child that just went out of view
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // getDisplayedChild is the child that just flipped in, and 1 - index is the hidden
                // one, which gets the next item. With three items, after the first flip child 1
                // shows, the counter becomes 2, and child 0 gets item 2. On the next flip child 0
                // shows, the counter becomes 3, and child 1 gets item 3 % 3 = 0.
                int index = viewFlipper.getDisplayedChild();
                position[0]++;
                int i = 1 - index;

                TextView textView = ((TextView) viewFlipper.getChildAt(i).findViewById(R.id.id_text));
                textView.setText(gotText(dynamicList.get(position[0] % dynamicList.size())));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds "column-title" from the first Column of the dynamic. The column part is bold in one
     * colour, and the dash plus title use another colour.
     */
    private SpannableStringBuilder gotText(Dynamic dynamic) {
        String url = ((Column) dynamic.getColumn().get(0)).getColumn_title();
        String title = dynamic.getTitle();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(url + "-" + title);
        // The spans cover the whole text. For column "AB" and title "xyz" the text is "AB-xyz",
        // the first spans cover 0 to 2, and the last covers 2 to 2 + 3 + 1 = 6, the full length.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.product_description_black)), 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_black)), url.length(), url.length() + title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Separate from the handlers inside NumberAdapter. It is created lazily by setTopView and
     * reused by all later binds.
     */
    private Handler mHandler;

    /**
     * The holder whose pager the handler advances. setTopView overwrites it on each call.
     */
    private TopViewHolder mCurrentTopHolder;

    private void setTopView(Context mContext, final List<Report> objectList, final TopViewHolder mTopViewHolder) {
        // With no reports, nothing is set up and no timed page change is scheduled.
        if (objectList.size() == 0) {
            return;
        }

        mCurrentTopHolder = mTopViewHolder;
        if (mHandler == null) {
            // The handler is created once and advances the pager of the holder most recently
            // passed in.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // Moves forward one page. onPageSelected then schedules the next move,
                            // which keeps the cycle going.
                            int currentItem = mCurrentTopHolder.mViewPager.getCurrentItem();
                            currentItem++;
                            mCurrentTopHolder.mViewPager.setCurrentItem(currentItem);
                            break;
                    }
                }
            };
        }
        // Rebuilt on every call, but the views reach the pager only when it has no adapter yet.
        // The list's size also sets the starting page below.
        List<View> listImg = new ProTopRecommendImageList(mContext, objectList).getImageViewList();
        ViewpagerAdapterForImageCircle mAdapter;
        // The adapter is set once per pager, so later binds keep the pages created first.
        if (mTopViewHolder.mViewPager.getAdapter() == null) {
            mAdapter = new ViewpagerAdapterForImageCircle(listImg);
            mTopViewHolder.mViewPager.setAdapter(mAdapter);
        }

        // One indicator per report, built only while the layout is empty. The first gets no left
        // margin and the rest get 5dp.
        if (mTopViewHolder.mIconLayout.getChildCount() == 0) {
            for (int i = 0; i < objectList.size(); i++) {
                ImageView imgIndicatorPic = new ImageView(mContext);
                imgIndicatorPic.setImageResource(R.drawable.pro_report_unselected);
                if (i != 0) {
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    para.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
                    imgIndicatorPic.setLayoutParams(para);
                }
                mTopViewHolder.mIconLayout.addView(imgIndicatorPic);
            }

        }
        // Jumps to size * 50 on first use. For example, four images give page 200, and 200 % 4 =
        // 0, so the first indicator matches. The page listener is added only afterwards, so this
        // jump fires no onPageSelected, which is why the indicator is set by hand here.
        if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {
            mTopViewHolder.mViewPager.setCurrentItem(listImg.size() * 50);
            ((ImageView) mTopViewHolder.mIconLayout.getChildAt(0)).setImageResource(R.drawable.pro_report_selected);

        }

        // Each call replaces the listener this holder's pager got on the previous call.
        if (mTopViewHolder.mPageListener != null) {
            mTopViewHolder.mViewPager.removeOnPageChangeListener(mTopViewHolder.mPageListener);
        }
        mTopViewHolder.mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Every page selection, manual or timed, clears pending messages and restarts the
                // 5-second countdown.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 5000);
                for (int i = 0; i < objectList.size(); i++) {
                    ImageView imageView = (ImageView) mTopViewHolder.mIconLayout.getChildAt(i);

                    // Maps the page number to an indicator by modulo. For example, page 201 with
                    // four reports lights indicator 1.
                    if (i == pos % objectList.size()) {
                        imageView.setImageResource(R.drawable.pro_report_selected);
                    } else {
                        imageView.setImageResource(R.drawable.pro_report_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending move, so the pager does not advance under the
                // user's finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mHandler.removeMessages(0);
                }
            }
        };
        mTopViewHolder.mViewPager.addOnPageChangeListener(mTopViewHolder.mPageListener);
        // Starts the countdown for this bind. Later moves are rescheduled from onPageSelected.
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Drops every pending message on the carousel handler, stopping timed page changes until
     * setTopView or a page selection schedules one again. NumberAdapter's handlers are not
     * affected.
     */
    public void removeHandlerMessage() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * mPageListener is kept so setTopView can remove it before adding a new one.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_icon_layout)
        LinearLayout mIconLayout;
        ViewPager.OnPageChangeListener mPageListener;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
