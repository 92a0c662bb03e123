/*
 * Shows a full-screen dialog that lists rewarded articles under a header with the total count.
 * onCreateView inflates and binds the layout, connects the adapter to the shared rewardArticles
 * list and requests the first page. Pull-to-refresh resets offset to zero, and touches or scrolls
 * ask LoadMoreHelper, which calls back into loadMore. loadRewards requests a page at the current
 * offset. The first page replaces the list, later pages are appended, and requests stop once
 * offset reaches 50. Tapping a title, or a named rewarder's avatar, opens the article or author
 * screen and dismisses the dialog.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.fragment.article.ArticleContentFragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardListFragment extends DialogFragment implements View.OnClickListener, View.OnKeyListener, LoadFunction {
    @BindView(R.id.number_of_rewards)
    TextView mNumberOfRewards;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The root view's click and key listeners both dismiss the dialog.
     */
    View rootView;

    Context context;

    /**
     * The adapter receives this same list instance, so changes made here appear after
     * notifyDataSetChanged without calling setArticles again.
     */
    List<Article> rewardArticles = new ArrayList<>();

    RewardAdapter adapter;

    LoadMoreHelper recyclerHelper;

    /**
     * Counts the articles loaded so far and is sent as the request offset. If each page held 20
     * articles, the requests would use offsets 0, 20 and 40; the third page moves offset to 60 and
     * the cap stops further requests.
     */
    int offset = 0;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated without a parent; onStart sets the window size to MATCH_PARENT
        // instead.
        rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_reward_list, null);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, rootView);

        rootView.setOnClickListener(this);
        rootView.setOnKeyListener(this);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerHelper = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerview, this);
        adapter = new RewardAdapter();
        adapter.setArticles(rewardArticles);
        mRecyclerview.setAdapter(adapter);
        // Requests the first page while offset is still 0.
        loadRewards();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset makes onNext clear the old rows before it adds the fresh first
                // page.
                offset = 0;
                loadRewards();
            }
        });

        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the RecyclerView still handle the touch; the helper decides
                // whether another page is due.
                recyclerHelper.tryLoadMore();
                return false;
            }
        });

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerHelper.tryLoadMore();
            }
        });
        return rootView;
    }

    void loadRewards() {
        // at most 50 rewards are listed
        if (offset >= 50) {
            // The cap is reached without a request: loading is marked ended and the list is
            // redrawn, so the footer row is rebound.
            recyclerHelper.setLoadEnded();
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(offset));
        // The fields parameter names user_type, the property that onBindViewHolder compares to
        // decide whether a rewarder is shown by name.
        params.put("fields", "user_type");
        Api.createRX(ArticleService.class)
                .getRewardList(params)
                .subscribe(new BaseSubscriber<TResultList<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Marks loading as ended, then redraws so the footer row reflects it.
                        recyclerHelper.setLoadEnded();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(TResultList<Article> resultList) {
                        super.onNext(resultList);
                        // Only a request made at offset 0 replaces the list, so a refresh drops
                        // the old rows while later pages append to them.
                        if (offset == 0) {
                            rewardArticles.clear();
                        }
                        rewardArticles.addAll(resultList.getResultData());
                        recyclerHelper.onLoadFinished();
                        adapter.notifyDataSetChanged();
                        // Offset advances by the page size after the list is updated. A 20-article
                        // page at offset 40 moves it to 60, and the next loadRewards call then
                        // stops at the cap.
                        offset += resultList.getResultData().size();
                        // The header shows the server total with thousands grouping, not the
                        // number of rows loaded.
                        String numberOfReward = NumberFormatUtil.formatThousands(resultList.getTotal());
                        mNumberOfRewards.setText(numberOfReward + "人已赞赏示例站点文章");
                    }
                });
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @Override
    public void loadMore() {
        loadRewards();
    }

    @Override
    public void onClick(View v) {
        // Any click on the root view, whatever its id, dismisses the dialog.
        switch (v.getId()) {
            default:
                dismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            // Returning true consumes the back key, so only dismiss handles it.
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background plus MATCH_PARENT width and height make the dialog window
            // fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Renders one row per article plus one trailing footer row. The footer has view type 0 and
     * article rows have type 1.
     */
    class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Article> articles = new ArrayList<>();

        public void setArticles(List<Article> articles) {
            this.articles = articles;
        }

        @Override
        public int getItemCount() {
            // An empty list yields no rows, so no footer shows before the first page arrives; 3
            // articles yield 4 rows.
            if (articles.size() == 0) {
                return 0;
            }
            return articles.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer: with 4 rows, position 3 is type 0 and
            // positions 0 to 2 are type 1.
            return position != getItemCount() - 1 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the progress bar footer; every other type gets an article row
            // holder.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_progress_bar, parent, false);
                return new ProgressBarViewHolder(view);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.item_reward_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                // The footer's loading state follows whether the helper has marked loading ended.
                if (recyclerHelper.isLoadEnded()) {
                    ((ProgressBarViewHolder) holder).setLoading(true);
                } else {
                    ((ProgressBarViewHolder) holder).setLoading(false);
                }
            } else {
                ViewHolder articleHolder = (ViewHolder) holder;
                // The footer is always last, so an article row's position is also its index in the
                // list.
                Article article = articles.get(position);
                articleHolder.articleTitle.setText(article.getTitle());
                articleHolder.articleTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the article by its post guid in the hosting BaseActivity, closes
                        // this dialog, then reports the click together with the article title.
                        ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
                        ((BaseActivity) context).startFragment(fragment, "ArticleContentFragment");
                        RewardListFragment.this.dismiss();

                        StatisticsReporter.getInstance()
                                .reportEvent("更多赞赏点击","文章标题", article.getTitle());
                    }
                });
                User rewardUser = article.getReward_user();
                Article.Payment payment = article.getPayment();
                // Holders are recycled, so the listener is cleared first; otherwise an anonymous
                // row could keep a previous row's author link.
                articleHolder.avatar.setOnClickListener(null);
                // A rewarder with a guid and a user_type other than "anonymou" gets an avatar
                // loaded by guid. Any other rewarder gets the anonymous drawable and a name built
                // from the order id.
                if (rewardUser.user_guid != null && !"anonymou".equals(rewardUser.user_type)) {
                    // An anonymous payment from a known user still loads that user's avatar by
                    // guid. The name is hidden behind the last five characters of the order id,
                    // and the avatar gets no click listener.
                    if (payment != null && payment.isAnonymou()) {
                        GlideUtil.loadCirclePic(context, AvatarUtil.getAvatarPath(rewardUser.user_guid), articleHolder.avatar);
                        String orderId = article.getPayment().getOrder_id();
                        // Keeps the last five characters: an order id of length 12 becomes
                        // substring(7).
                        orderId = orderId.substring(orderId.length() - 5);
                        articleHolder.name.setText("钛粉" + orderId + " " + "赞赏了");
                    } else {
                        articleHolder.name.setText(article.getReward_user().getUsername() + " " + "赞赏了");
                        // The article's own rewardUserAvatar is used when present. An empty or
                        // null value falls back to the path built from the user guid.
                        if (TextUtils.isEmpty(article.getRewardUserAvatar())) {
                            GlideUtil.loadCirclePic(
                                    context,
                                    AvatarUtil.getAvatarPath(rewardUser.user_guid),
                                    articleHolder.avatar);
                        } else {
                            GlideUtil.loadCirclePic(
                                    context,
                                    article.getRewardUserAvatar(),
                                    articleHolder.avatar);
                        }
                        // Only named, non-anonymous rewarders get an avatar that opens their
                        // author screen and closes this dialog.
                        articleHolder.avatar.setOnClickListener(v -> {
                            AuthorFragment fragment = AuthorFragment.Companion.newInstance(
                                    article.getReward_user().getUser_guid()
                            );
                            ((BaseActivity) context).startFragment(fragment, AuthorFragment.class.getName());
                            RewardListFragment.this.dismiss();
                        });
                    }
                } else {
                    GlideUtil.loadCirclePic(context, R.drawable.avatar_anonymous, articleHolder.avatar);
                    String orderId = article.getPayment().getOrder_id();
                    orderId = orderId.substring(orderId.length() - 5);
                    articleHolder.name.setText("钛粉" + orderId + " " + "赞赏了");
                }
                // Multiplying by the long literal 1000L keeps the product in long arithmetic, so
                // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                articleHolder.time.setText(DateUtil.formatTimestamp(article.getPayment().getPayment_time() * 1000L));
            }
        }

        /**
         * Holds the four views of an article row. ButterKnife fills them in the constructor
         * through the matching binding class.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.avatar)
            ImageView avatar;

            @BindView(R.id.article_title)
            TextView articleTitle;

            @BindView(R.id.name)
            TextView name;

            @BindView(R.id.time)
            TextView time;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
