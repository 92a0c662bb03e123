/*
 * Feeds a RecyclerView of mixed sections, where each list entry is a TopGroup carousel, a
 * QuestionGroup section or a DiscountEvent banner. getItemViewType maps an entry to one of eight
 * type codes, onCreateViewHolder builds a holder class for that code, and onBindViewHolder fills
 * it. Clicks open fragments through the hosting BaseActivity, or dialogs through MainActivity. The
 * item list and the owning QuestionListFragment are shared state replaced through setData, and the
 * fragment is needed only when a discount countdown finishes. Discount holders own a
 * CountDownTimer that is cancelled on rebind and on recycle.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.adapter.viewholder.DiscountViewHolder;
import com.evmerel.android.app.adapter.viewholder.QuestionReportViewHolder;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.question.AudioItemData;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.bean.question.TopGroup;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.audio.OrderAudioDialogFragment;
import com.evmerel.android.app.fragment.audio.OrderOneYearDialogFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioAllFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.question.ReportAllFragment;
import com.evmerel.android.app.fragment.question.TopicAllFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.SmoothRecyclerView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * branch on the same values, so a new code needs handling in all three.
     */
    private final int TYPE_TOP = 0;
    private final int TYPE_GROUP_72 = 1;
    private final int TYPE_GROUP_VERTICAL = 2;
    private final int TYPE_REPORT = 3;
    private final int TYPE_COURSE = 4;
    private final int TYPE_HORIZONTAL = 5;
    private final int TYPE_VERTICAL = 6;
    private final int TYPE_DISCOUNT = 7;

    /**
     * Used for inflation, text lookup and navigation. The navigation helpers cast it to
     * BaseActivity and onBuyAudioClick casts it to MainActivity, so it must be such an activity.
     */
    private final Context context;
    private List<Object> items = new ArrayList<>();
    /**
     * Set only through setData. The discount countdown's onFinish dereferences it.
     */
    private QuestionListFragment fragment;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next bind.
     */
    public QuestionListAdapter(Context context, List<Object> mItems) {
        this.context = context;
        this.items = mItems;
    }

    private void openHorizontalTopics(QuestionGroup mtopicsGroup, View view) {
        TopicAllFragment fragment = TopicAllFragment.newInstance("horizontal", mtopicsGroup);
        ((BaseActivity)context).startFragment(fragment, TopicAllFragment.class.getName());
    }

    private void openVerticalTopics(QuestionGroup mtopicsGroup, View view) {
        TopicAllFragment fragment = TopicAllFragment.newInstance("vertical", mtopicsGroup);
        ((BaseActivity)context).startFragment(fragment, TopicAllFragment.class.getName());
    }

    private void openAudioColumn(QuestionGroup question, View view) {
        // Only the column id of the group's first item is used, so an empty item list would throw
        // IndexOutOfBoundsException here.
        ColumnAudioAllFragment fragment = ColumnAudioAllFragment.newInstance(question.getItems().get(0).getAudio_column_guid());
        ((BaseActivity)context).startFragment(fragment, ColumnAudioAllFragment.class.getName());
    }

    /**
     * 购买专栏点击事件
     */
    private void onBuyAudioClick(AudioItemData audioItemData, View v) {
        // A non-empty user key counts as logged in. Without one, the login flow starts instead of
        // the order dialog.
        if(!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            OrderOneYearDialogFragment orderAudioDialogFragment = OrderOneYearDialogFragment.newInstance(audioItemData);
            orderAudioDialogFragment.show(((MainActivity) context).getSupportFragmentManager(), OrderAudioDialogFragment.class.getName());
        } else {
            VerifyLoginUtil.loginWithSource(context, "");
        }

        // The analytics event is sent on every click, whether or not the user is logged in.
        ZhugeUtil.getInstance5().sendEvent("5分钟推荐位购买点击", new JSONObject());
    }

    /**
     * Opens the full report list with no arguments.
     */
    private void openReportAll(View v) {
        ReportAllFragment fragment = new ReportAllFragment();
        ((BaseActivity)context).startFragment(fragment, ReportAllFragment.class.getName());
    }

    private void openVerticalTopicList(QuestionGroup question, View view) {
        TopicAllFragment fragment = TopicAllFragment.newInstance("vertical", question);
        ((BaseActivity)context).startFragment(fragment, TopicAllFragment.class.getName());
    }

    /**
     * Unlike the two helpers above, which pass a fixed style to TopicAllFragment, this one takes
     * the style from its caller.
     */
    private void openTopicsByStyle(String mStype,QuestionGroup mtopicsGroup, View view) {
        TopicAllFragment fragment = TopicAllFragment.newInstance(mStype, mtopicsGroup);
        ((BaseActivity)context).startFragment(fragment, TopicAllFragment.class.getName());
    }

    private void openLink(String link, View v) {
        // Links on neither of the two recognised hosts open unchanged in the in-app web view.
        if(!link.contains("www.news-portal.example/") &&!link.contains("www.news-mirror.example/")){
            WebViewFragmentNew.newInstance(link).start(context);
        }else{
            // Keeps only the text after the matched host. For a link ending in
            // host/video/abc.html, url becomes video/abc.html.
            String url = link.contains("www.news-portal.example/")?link.split("www.news-portal.example/", -1)[1]:link.split("www.news-mirror.example/", -1)[1];
            if(url.contains("video/")){
                // Takes the id between video/ and .html, so video/abc.html yields abc.
                String mP = url.split("video/")[1].split(".html")[0];
                VideoActions.showVideoDetail(mP, context);

            }else if(url.contains("special/")){
                // Everything after special/ is passed as the album key.
                AlbumlistFragment fragment2 = AlbumlistFragment.newInstance(url.split("special/")[1]);
                ((BaseActivity)context).startFragment(fragment2, AlbumlistFragment.class.getName());
            }else if (!url.contains("/")){
                try {
                    // A bare path such as 12345.html becomes article id 12345. A non-numeric name
                    // makes parseInt throw, and the catch falls back to the web view.
                    ArticleContentFragment detailFragment = ArticleContentFragment.newInstance(Integer.parseInt(url.split(".html")[0]));
                    ((BaseActivity) context).startFragment(detailFragment, ArticleContentFragment.class.getName());
                }catch (Exception e){
                    e.printStackTrace();
                    WebViewFragmentNew.newInstance(link).start(context);
                }

            }else{
                // Any other path on the recognised hosts, meaning one that contains a slash but is
                // neither video nor special, opens in the web view.
                WebViewFragmentNew.newInstance(link).start(context);
            }
        }
        // Tracked after every branch, including the fallbacks.
        ZhugeUtil.getInstance5().trackWithAttrs("72问页面-优惠活动推荐位点击", "链接", link);
    }

    private void setPriceText(TextView buyOneYear, float price, float general_price) {

        // Shows the general price, then the pro price, or a free label when price is exactly zero.
        // Float concatenation keeps a decimal, so general 99 and pro 0 produce ¥99.0/PRO:￥
        // followed by the free label.
        buyOneYear.setText("¥" + general_price + "/" + "PRO:￥" + ((price == 0) ? "免费" : price));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty item style decides first, and item type matters there only for the vertical
        // audio_column case. Item type alone picks the code only when there is no style.
        Object object = items.get(position);
        if (object instanceof QuestionGroup) {
            QuestionGroup mQuestionGroup = (QuestionGroup) object;
            if (!TextUtils.isEmpty(mQuestionGroup.getItem_style())){
                QuestionGroup question = (QuestionGroup) items.get(position);
                // Style horizontal gives TYPE_HORIZONTAL whatever the type. Style vertical with
                // type audio_column gives TYPE_GROUP_VERTICAL. Any other style, including vertical
                // with another type, gives TYPE_VERTICAL.
                if("horizontal".equals(question.getItem_style())){
                    return TYPE_HORIZONTAL;
                }else if("vertical".equals(question.getItem_style()) && "audio_column".equals(question.getItem_type())){
                    return TYPE_GROUP_VERTICAL;
                }
                return TYPE_VERTICAL;
            }else {
                // Switching on a null item type throws NullPointerException, so groups without a
                // style need a type. Unknown types fall back to TYPE_GROUP_VERTICAL.
                switch (((QuestionGroup) object).getItem_type()) {
                    case "72_question_list":
                        return TYPE_GROUP_72;
                    case "tmtpro_report_list":
                        return TYPE_REPORT;
                    case "classic_course_list":
                        return TYPE_COURSE;
                    default:
                        return TYPE_GROUP_VERTICAL;
                }
            }
        } else if (object instanceof DiscountEvent) {
            return TYPE_DISCOUNT;
        } else {
            // Anything else is treated as the top carousel and later cast to TopGroup, so the list
            // may hold only these three kinds of object.
            return TYPE_TOP;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each branch recomputes the view type and casts holder to the class onCreateViewHolder
        // made for that type. Holders are reused, so each bind must reset whatever an earlier item
        // set.
        if (getItemViewType(position) == TYPE_TOP) {
            final TopGroup question = (TopGroup) items.get(position);
            QuestionTopViewHolder questionTopViewHolder = (QuestionTopViewHolder) holder;
            questionTopViewHolder.items = question.getItems();
            questionTopViewHolder.topAdapter.setList(questionTopViewHolder.items);
            // A new snap helper is made on every bind, but it is attached only while the carousel
            // has no fling listener, as checked below.
            questionTopViewHolder.snapHelper = new PagerSnapHelper();
            if (questionTopViewHolder.items != null) {
                questionTopViewHolder.indicator.setTotalPageCount(questionTopViewHolder.items.size());
                // Removing the previous listener first keeps exactly one scroll listener per
                // holder across rebinds.
                if (questionTopViewHolder.scrollListener != null) {
                    questionTopViewHolder.recyclerView.removeOnScrollListener(questionTopViewHolder.scrollListener);
                }
                questionTopViewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // The first visible carousel position becomes the selected page of the
                            // indicator.
                            int currentPage = linearLayout.findFirstVisibleItemPosition();
                            ((QuestionTopViewHolder) holder).indicator.setCurrentSelection(currentPage);
                        }
                    }
                };
                questionTopViewHolder.recyclerView.addOnScrollListener(questionTopViewHolder.scrollListener);

                questionTopViewHolder.topAdapter.notifyDataSetChanged();

                // attachToRecyclerView throws if a different fling listener is already set, and
                // the first attached helper installs one. Later binds therefore skip attaching.
                if (questionTopViewHolder.recyclerView.getOnFlingListener() == null) {
                    questionTopViewHolder.snapHelper.attachToRecyclerView(questionTopViewHolder.recyclerView);
                }
            }
        } else if (getItemViewType(position) == TYPE_GROUP_72) {
            final QuestionGroup question = (QuestionGroup) items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(question.getItem_title());
            // The same holder is also cast to Question72GroupViewHolder, which extends ViewHolder,
            // so both variables refer to one object.
            Question72GroupViewHolder question72GroupViewHolder = (Question72GroupViewHolder) holder;
            question72GroupViewHolder.groupAdapter.setData(question, question.getItems());
            viewHolder.seeMore.setVisibility(View.VISIBLE);
            viewHolder.seeMore.setOnClickListener(v -> openHorizontalTopics(question, v));
        } else if (getItemViewType(position) == TYPE_COURSE) {
            final QuestionGroup question = (QuestionGroup) items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(question.getItem_title());
            QuestionVerticalViewHolder2 verticalViewHolder2 = (QuestionVerticalViewHolder2) holder;
            verticalViewHolder2.verticalAdapter.setQuestionGroup(question);
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            View.OnClickListener onClickListener = v -> openVerticalTopics(question, v);
            viewHolder.seeMore.setVisibility(View.VISIBLE);
            viewHolder.seeMore.setOnClickListener(onClickListener);
        } else if (getItemViewType(position) == TYPE_GROUP_VERTICAL) {
            final QuestionGroup question = (QuestionGroup) items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(question.getItem_title());
            QuestionVerticalViewHolder2 verticalViewHolder2 = (QuestionVerticalViewHolder2) holder;
            verticalViewHolder2.verticalAdapter.setQuestionGroup(question);
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            viewHolder.seeMore.setVisibility(View.VISIBLE);
            viewHolder.seeMore.setOnClickListener(v -> openAudioColumn(question, v));

            // Without item data the buy button is hidden.
            AudioItemData audioItemData = question.getItem_data();
            if (audioItemData != null) {
                // A bought column hides the button. Otherwise the button shows the general and pro
                // prices through setPriceText.
                if (audioItemData.isAudio_column_is_buy()) {
                    viewHolder.buyOneYear.setVisibility(View.GONE);
                } else {
                    viewHolder.buyOneYear.setVisibility(View.VISIBLE);
                    setPriceText(viewHolder.buyOneYear, audioItemData.getAudio_column_pro_price(), audioItemData.getAudio_column_general_price());
                }
            } else {
                viewHolder.buyOneYear.setVisibility(View.GONE);
            }

            viewHolder.seeMore.setVisibility(View.GONE);
            // The listener captures audioItemData even when it is null and the button is hidden.
            viewHolder.buyOneYear.setOnClickListener(v -> onBuyAudioClick(audioItemData, v));
        }else if (getItemViewType(position) == TYPE_REPORT) {
            final QuestionGroup question = (QuestionGroup) items.get(position);
            QuestionReportViewHolder reportViewHolder = (QuestionReportViewHolder) holder;
            reportViewHolder.title.setText(question.getItem_title());
            reportViewHolder.adapter.setData(question, question.getItems());
            reportViewHolder.seeMore.setVisibility(View.VISIBLE);
            reportViewHolder.seeMore.setOnClickListener(v -> openReportAll(v));
        } else if (getItemViewType(position) == TYPE_HORIZONTAL || getItemViewType(position) == TYPE_VERTICAL) {
            final QuestionGroup mtopicsGroup = (QuestionGroup) items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(mtopicsGroup.getItem_title());
             // The style defaults to horizontal and switches to vertical for TYPE_VERTICAL. It is
             // handed to TopicAllFragment when see more is tapped.
             String mStyle = "horizontal";
            if(getItemViewType(position) == TYPE_VERTICAL){
                mStyle = "vertical";
                QuestionVerticalViewHolder2 verticalViewHolder2 = (QuestionVerticalViewHolder2) holder;
                verticalViewHolder2.verticalAdapter.setQuestionGroup(mtopicsGroup);
                viewHolder.recyclerView.setNestedScrollingEnabled(false);
                viewHolder.seeMore.setOnClickListener(v -> openVerticalTopicList(mtopicsGroup, v));
            }else {
                // Horizontal groups reuse the 72-question holder and its adapter.
                Question72GroupViewHolder question72GroupViewHolder = (Question72GroupViewHolder) holder;
                question72GroupViewHolder.groupAdapter.setData(mtopicsGroup, mtopicsGroup.getItems());
            }

            viewHolder.seeMore.setVisibility(View.VISIBLE);
            // Copied into an effectively final local so that the lambda can capture it.
            String finalMStyle = mStyle;
            viewHolder.seeMore.setOnClickListener(v -> openTopicsByStyle(finalMStyle, mtopicsGroup, v));
        } else if (getItemViewType(position) == TYPE_DISCOUNT) {
            final DiscountEvent discountEvent = (DiscountEvent) items.get(position);
            DiscountViewHolder discountViewHolder = (DiscountViewHolder) holder;
            String title;
            String image;
            String url;
            // Server time decides between presale and sale. The countdown below treats it and the
            // event times as seconds.
            long mDate = AppCommonUtils.getServerTime();
            // A reused holder may still be running the previous item's timer. Cancelling it stops
            // that timer from writing into this item's views.
            if (discountViewHolder.countDownTimer != null) {
                discountViewHolder.countDownTimer.cancel();
                discountViewHolder.countDownTimer = null;
            }
            // Before the sale starts, the presale title, image and link are shown with a
            // not-started label and 00:00:00, and no timer runs.
            if (mDate < discountEvent.getTimeSellStart()) {
                title = discountEvent.getPresellTitle();
                image = discountEvent.getPresellImage();
                url = discountEvent.getPresellUrl();
                discountViewHolder.mCountDown.setText(context.getText(R.string.not_start));
                discountViewHolder.mTimeHour.setText("00");
                discountViewHolder.mTimeMinute.setText("00");
                discountViewHolder.mTimeSecond.setText("00");
            } else {
                title = discountEvent.getSellTitle();
                image = discountEvent.getSellImage();
                url = discountEvent.getSellUrl();
                discountViewHolder.mCountDown.setText(context.getText(R.string.count_down));
                // Seconds left until the sale ends. For example, an end of 1000 and a current time
                // of 400 give 600, so the timer runs 600000 ms and ticks every 1000 ms.
                final long time = discountEvent.getTimeSellEnd() - AppCommonUtils.getServerTime();
                discountViewHolder.countDownTimer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millsSecond) {
                        // Splits the remaining milliseconds. For example, 3725000 gives hour 1,
                        // minute (3725000-3600000)/60000 = 2 and second (125000-120000)/1000 = 5.
                        long hour = millsSecond / (1000 * 60 * 60);
                        long minute = (millsSecond - hour * 1000 * 60 * 60) / (1000 * 60);
                        long second = (millsSecond - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
                        String hourString = String.valueOf(hour);
                        String minuteString = String.valueOf(minute);
                        String secondString = String.valueOf(second);
                        // Single digits are zero-padded, so the example above displays 01:02:05.
                        if (hour < 10) {
                            hourString = "0" + hour;
                        }
                        if (minute < 10) {
                            minuteString = "0" + minute;
                        }
                        if (second < 10) {
                            secondString = "0" + second;
                        }
                        discountViewHolder.mTimeHour.setText(hourString);
                        discountViewHolder.mTimeMinute.setText(minuteString);
                        discountViewHolder.mTimeSecond.setText(secondString);
                    }

                    @Override
                    public void onFinish() {
                        // When the sale ends, the owning fragment reloads its data, so setData
                        // must have supplied the fragment first.
                        fragment.initData();
                    }
                };
                discountViewHolder.countDownTimer.start();
            }
            discountViewHolder.mTitle.setText(title);
            GlideUtil.loadPic(context, image, discountViewHolder.mImage);
            // An effectively final copy for the click lambda, so tapping the image opens the
            // chosen link through openLink.
            String finalUrl = url;
            discountViewHolder.mImage.setOnClickListener(v -> openLink(finalUrl, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared section layout is inflated up front. Every type except the top carousel and
        // the discount banner uses it, and those two inflate their own layouts instead.
        View v = LayoutInflater.from(context).inflate(R.layout.recommend_item_set2, parent, false);
        switch (viewType) {
            case TYPE_TOP:
                View questionTopView = LayoutInflater.from(context).inflate(R.layout.fragment_smooth_recyclerview_question, parent, false);
                return new QuestionTopViewHolder(questionTopView);
            case TYPE_GROUP_72:
                return new Question72GroupViewHolder(v);
            case TYPE_GROUP_VERTICAL:
            // Course groups share the vertical holder. Their binding differs only in where see
            // more leads.
            case TYPE_COURSE:
                return new QuestionVerticalViewHolder2(v);
            case TYPE_REPORT:
                return new QuestionReportViewHolder(context, v);
            case TYPE_DISCOUNT:
                View discountView = LayoutInflater.from(context).inflate(R.layout.question_discount_layout, parent, false);
                return new DiscountViewHolder(discountView, context);
            case TYPE_HORIZONTAL:
                return new Question72GroupViewHolder(v);
            case TYPE_VERTICAL:
                return new QuestionVerticalViewHolder2(v);
            // Any other code gets a bare ViewHolder with no inner adapter.
            default:
                return new ViewHolder(v);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the countdown when a discount row is recycled, so a detached holder's timer
        // neither updates views nor triggers a reload.
        if (holder instanceof DiscountViewHolder && ((DiscountViewHolder) holder).countDownTimer != null) {
            ((DiscountViewHolder) holder).countDownTimer.cancel();
            ((DiscountViewHolder) holder).countDownTimer = null;
        }
    }

    /**
     * Holds the horizontal carousel with its own adapter and page indicator. items, snapHelper and
     * scrollListener are refilled by each bind, and the tag image starts hidden.
     */
    class QuestionTopViewHolder extends RecyclerView.ViewHolder {

        List<Object> items;
        final QuestionTopAdapter topAdapter;
        final SmoothRecyclerView recyclerView;
        final PageIndicator indicator;
        final ImageView tag;
        SnapHelper snapHelper;
        RecyclerView.OnScrollListener scrollListener;

        QuestionTopViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            topAdapter = new QuestionTopAdapter(itemView.getContext());
            recyclerView.setAdapter(topAdapter);
            indicator = itemView.findViewById(R.id.indicator);
            tag = itemView.findViewById(R.id.tag);
            tag.setVisibility(View.GONE);
        }
    }

    /**
     * Section holder whose inner list keeps the horizontal layout from ViewHolder and shows a
     * Question72GroupAdapter.
     */
    class Question72GroupViewHolder extends ViewHolder {

        final Question72GroupAdapter groupAdapter;

        Question72GroupViewHolder(View itemView) {
            super(itemView);
            groupAdapter = new Question72GroupAdapter(itemView.getContext());
            recyclerView.setAdapter(groupAdapter);
        }
    }

    /**
     * Replaces the horizontal layout manager set by ViewHolder with a vertical one, and shows see
     * more by default.
     */
    class QuestionVerticalViewHolder2 extends ViewHolder {

        final QuestionVerticalAdapter verticalAdapter;

        QuestionVerticalViewHolder2(View itemView) {
            super(itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            verticalAdapter = new QuestionVerticalAdapter(itemView.getContext());
            recyclerView.setAdapter(verticalAdapter);
            seeMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Base section holder. ButterKnife.bind fills the four fields through the generated binding
     * class and throws if a view is missing. The inner list starts horizontal and the buy button
     * starts hidden, and only TYPE_GROUP_VERTICAL binding can show that button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.see_more)
        TextView seeMore;
        @BindView(R.id.buy_one_year)
        TextView buyOneYear;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            buyOneYear.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list and the owning fragment without notifying observers, so the caller must
     * trigger a refresh afterwards. This is the only place the fragment is set.
     */
    public void setData(List<Object> list, QuestionListFragment fragment) {
        this.items = list;
        this.fragment = fragment;
    }

}
