/*
 * Builds a discovery screen with four sections (hot comments, hot articles, one hot activity and
 * hot products), each drawn into fixed view slots that initView looks up once. Data arrives two
 * ways. loadCachData parses JSON strings stored earlier under the discover_* cache keys. A network
 * chain runs getComments, then getArticles, getActivitys and getProducts, each started from the
 * previous request's callback, so the requests run one after another. Each successful response is
 * turned back into JSON with Gson and cached before its section is drawn, and the cache path reads
 * these strings the next time the view is created. Pull-to-refresh restarts the chain, and tapping
 * a more link or an item opens the matching activity with its identifiers as intent extras.
 */
package com.evmerel.android.app.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.api.bean.basis.HotActivity;
import com.evmerel.android.api.bean.basis.HotComment;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BVWebPageActivity;
import com.evmerel.android.app.activities.BV_Credits_ShoppingActivity;
import com.evmerel.android.app.activities.BV_Integral_Detials_Activity;
import com.evmerel.android.app.activities.BvCommentActiviry;
import com.evmerel.android.app.activities.Bv_ArticleActivity;
import com.evmerel.android.app.activities.HotMoreActivity;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/****************************************
 * 发现界面 1）热文章展示 2）热评论展示 3)热产品展示 4)活动展示
 *****************************************/

public class DiscoveryPage_fragment extends Fragment implements View.OnClickListener {
    /**
     * Clickable rows for the three hot-article slots; setArticleSingle picks one by position 0 to
     * 2 and gives it a click handler.
     */
    private LinearLayout hot_article1;
    private LinearLayout hot_article2;
    private LinearLayout hot_article3;
    private ImageView article_image1;
    private TextView article_title1;
    private TextView article_time1;
    private ImageView article_image2;
    private TextView article_title2;
    private TextView article_time2;
    private ImageView article_image3;
    private TextView article_title3;
    private TextView article_time3;
    /**
     * Containers that receive a dashed separator below article rows 0 and 1; no separator follows
     * the third row.
     */
    private LinearLayout view1;
    private LinearLayout view2;
    /**
     * Banner for the single hot activity; setActivitysView sets its height from the screen width.
     */
    private ImageView hotActivityImage;
    private ImageLoader mImageLoader;
    private PullToRefreshScrollView scrollView;
    /**
     * Clickable containers for the three hot-comment slots, each paired with the articleName,
     * content and person views of the same number.
     */
    private RelativeLayout comment1;
    private RelativeLayout comment2;
    private RelativeLayout comment3;
    TextView articleName1;
    TextView articleName2;
    TextView articleName3;
    TextView content1;
    TextView content2;
    TextView content3;
    TextView person1;
    TextView person2;
    TextView person3;
    /**
     * Three product image slots; setProductItemView shows item i in slot i.
     */
    private ImageView[] mhot_products;
    private DisplayImageOptions options;
    /**
     * True until a non-empty article list has been drawn, so setArticleSingle does not add
     * separators again when a refresh redraws the same views. onCreateView sets it back to true
     * because it inflates a new view tree.
     */
    private boolean isfirst = true;
    private Dialog cannotDialog;//不可兑换的提示框

    private LayoutInflater inflater;
    /**
     * Root of the inflated layout; every findViewById in this class searches it, so it must be set
     * before initView runs.
     */
    private View inflate;
    private LinearLayout bv_ll_hot_comments;
    private LinearLayout bv_ll_hot_article;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if(SharedPMananger.getInstance(getActivity()).getDayMode()){
            inflate = inflater.inflate(R.layout.bv_fragment_discovery,null);
        }else {
            inflate = inflater.inflate(R.layout.bv_fragment_discovery_night,null);
        }
        scrollView = (PullToRefreshScrollView) inflate.findViewById(R.id.bv_pull_scrollView);
        mImageLoader = ImageLoader.getInstance();
        options = ApplicationUtil.getDisplayImageOptions();
        isfirst = true;
        initView();
        inflate.requestFocus();
        return inflate;
    }

    /**
     * 初始化view
     */
    private void initView() {
        bv_ll_hot_comments = (LinearLayout) inflate.findViewById(R.id.bv_ll_hot_comments);
        bv_ll_hot_article = (LinearLayout) inflate.findViewById(R.id.bv_ll_hot_article);
        initComment();
        initArclate();
        hotActivityImage = (ImageView) inflate.findViewById(R.id.bv_view_itme_hot_activity);
        mhot_products = new ImageView[3];
        mhot_products[0] = (ImageView) inflate.findViewById(R.id.bv_view_itme_hot_product_image1);
        mhot_products[1] = (ImageView) inflate.findViewById(R.id.bv_view_itme_hot_product_image2);
        mhot_products[2] = (ImageView) inflate.findViewById(R.id.bv_view_itme_hot_product_image3);
        inflate.findViewById(R.id.bv_tv_hot_comments_more).setOnClickListener(this);
        inflate.findViewById(R.id.bv_tv_hot_article_more).setOnClickListener(this);
        inflate.findViewById(R.id.bv_tv_hot_activity_more).setOnClickListener(this);
        inflate.findViewById(R.id.bv_tv_hot_product_more).setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a connection the refresh indicator is stopped here, since no request is
                // sent whose callback would stop it.
                if (NetWorkUtils.isConnectInternet(getActivity())) {
                    DiscoveryPage_fragment.this.filldata(true);
                } else {
                    ApplicationUtil.showToastInLogin("网络不给力");
                    scrollView.onRefreshComplete();
                }
            }
        });
        filldata(false);
        filldata(true);
    }

    /**
     * Goes to the network chain when IsRefresh is true and to the cache otherwise. The catch
     * absorbs any exception, such as a Gson parse error on a malformed cached string, so a bad
     * cache entry leaves the screen partly drawn instead of ending the fragment.
     */
    private void filldata(boolean IsRefresh) {
        try {
            if (IsRefresh) {
                getComments();
            } else {
                loadCachData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载缓存数据
     */
    private void loadCachData() {
        BvData<HotComment> t;
        String commentJson = CaChUtil.getCachData("discover_comments");
        String activityJson = CaChUtil.getCachData("discover_activitys");
        String articleJson = CaChUtil.getCachData("discover_articles");
        String productJson = CaChUtil.getCachData("discover_products");
        if (commentJson != null) {
            // The anonymous TypeToken subclass keeps the generic parameter, so Gson builds BvData
            // with HotComment items rather than untyped maps.
            Type tp1 = new TypeToken<BvData<HotComment>>() {
            }.getType();
            Gson gs = new Gson();
            t = gs.fromJson(commentJson, tp1);
            setCommentItemView(t);
            if (activityJson != null) {
                tp1 = new TypeToken<BvData<HotActivity>>() {
                }.getType();
                gs = new Gson();
                BvData<HotActivity> t1 = gs.fromJson(activityJson, tp1);
                setActivitysView(t1);
            }
            if (articleJson != null) {
                tp1 = new TypeToken<BvData<HotArticle>>() {
                }.getType();
                gs = new Gson();
                BvData<HotArticle> t1 = gs.fromJson(articleJson, tp1);
                setArticleItemView(t1);
            }
            if (productJson != null) {
                tp1 = new TypeToken<BvData<BVProduct>>() {
                }.getType();
                gs = new Gson();
                BvData<BVProduct> t1 = gs.fromJson(productJson, tp1);
                setProductItemView(t1);
            }
        } else {
            filldata(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), HotMoreActivity.class);
        switch (v.getId()) {
            case R.id.bv_tv_hot_comments_more://热评论更多点击
                // Records an analytics event before navigating; the activity link records none.
                MobclickAgent.onEvent(getActivity(), "Hot comments_6_0");
                intent.putExtra("com.evmerel.KEY_DISCOVERYPAGE_TAG", "come_from_comment");
                intent.putExtra("mTitle", "热评论");
                startActivity(intent);
                break;
            case R.id.bv_tv_hot_article_more://热文章更多点击
                MobclickAgent.onEvent(getActivity(), "Popular articles");
                intent.putExtra("com.evmerel.KEY_DISCOVERYPAGE_TAG", "come_from_article");
                intent.putExtra("mTitle", "热文章");
                startActivity(intent);
                break;
            case R.id.bv_tv_hot_activity_more:// 热活动更多点击
                intent.putExtra("com.evmerel.KEY_DISCOVERYPAGE_TAG", "come_from_activity");
                intent.putExtra("mTitle", "热活动");
                startActivity(intent);
                break;
            case R.id.bv_tv_hot_product_more:// 热产品更多点击
                Intent p_intent = new Intent(getActivity(), BV_Credits_ShoppingActivity.class);
                startActivity(p_intent);
                break;

            default:
                break;
        }
    }

    /**
     * 获取发现页热评论
     */
    private void getComments() {
        if (NetWorkUtils.isConnectInternet(getActivity())) {
            Type tp = new TypeToken<BvData<HotComment>>() {
            }.getType();
            BVApplication
                    .getInstance()
                    .getAPIControl()
                    .getDiscoveryHotComment(0, 3,
                            new BvHttpRequset<BvData<HotComment>>(tp,
                                    new HttpAsyncListene<BvData<HotComment>>() {

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(
                                                BvData<HotComment> t) {
                                            scrollView.onRefreshComplete();
                                            Gson gs = new Gson();
                                            String json = gs.toJson(t);
                                            // The parsed object is serialized again, so the cached
                                            // string has the shape loadCachData reads back with
                                            // the same TypeToken.
                                            CaChUtil.cachData(
                                                    "discover_comments", json);
                                            setCommentItemView(t);
                                            getArticles();
                                        }

                                        @Override
                                        public void onFailure(ErrorObject e) {
                                            getArticles();
                                        }

                                        @Override
                                        public void onFinish() {
                                            scrollView.onRefreshComplete();
                                        }
                                    }));
        }
    }

    /**
     * 初始化热评论view
     */
    private void initComment() {
        comment1 = (RelativeLayout) inflate.findViewById(R.id.bv_hot_comment1);
        comment2 = (RelativeLayout) inflate.findViewById(R.id.bv_hot_comment2);
        comment3 = (RelativeLayout) inflate.findViewById(R.id.bv_hot_comment3);
        content1 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_content1);
        person1 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_person1);
        articleName1 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_article1);
        content2 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_content2);
        person2 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_person2);
        articleName2 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_article2);
        content3 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_content3);
        person3 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_person3);
        articleName3 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_comment_article3);
    }

    /**
     * 初始化热文章view
     */
    private void initArclate() {
        hot_article1 = (LinearLayout) inflate
                .findViewById(R.id.bv_view_item_hot_article1);
        hot_article2 = (LinearLayout) inflate
                .findViewById(R.id.bv_view_item_hot_article2);
        hot_article3 = (LinearLayout) inflate
                .findViewById(R.id.bv_view_item_hot_article3);
        article_image1 = (ImageView) inflate
                .findViewById(R.id.bv_view_item_hot_article_image1);
        article_title1 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_title1);
        article_time1 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_time1);
        article_image2 = (ImageView) inflate
                .findViewById(R.id.bv_view_item_hot_article_image2);
        article_title2 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_title2);
        article_time2 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_time2);
        article_image3 = (ImageView) inflate
                .findViewById(R.id.bv_view_item_hot_article_image3);
        article_title3 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_title3);
        article_time3 = (TextView) inflate
                .findViewById(R.id.bv_view_item_hot_article_time3);
        view1 = (LinearLayout) inflate
                .findViewById(R.id.bv_view_item_hot_article_view1);
        view2 = (LinearLayout) inflate
                .findViewById(R.id.bv_view_item_hot_article_view2);
    }

    /**
     * 设置热评论itemview
     *
     * @param t
     */
    private void setCommentItemView(BvData<HotComment> t) {
        List<HotComment> items = t.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            HotComment hotComment = items.get(i);
            setCommentSingle(i, hotComment);
        }
    }

    /**
     * Maps position 0, 1 or 2 to that row's views and fills in the comment text, member name and
     * entry title. It then replaces the row's click listener with one that carries this comment's
     * entry and comment ids.
     */
    private void setCommentSingle(int pos, HotComment hotComment) {
        RelativeLayout relative = null;
        TextView content = null;
        TextView person = null;
        TextView articleName = null;
        switch (pos) {
            case 0:
                content = content1;
                person = person1;
                articleName = articleName1;
                relative = comment1;
                break;
            case 1:
                content = content2;
                person = person2;
                articleName = articleName2;
                relative = comment2;
                break;
            case 2:
                content = content3;
                person = person3;
                articleName = articleName3;
                relative = comment3;
                break;
            default:
                break;
        }
        content.setText(hotComment.getContent());
        person.setText(hotComment.getMember_name());
        articleName.setText(hotComment.getEntry_title());
        relative.setOnClickListener(new MyCommentItemOnClick(hotComment
                .getEntry_id(), hotComment.getComment_id()));
    }

    /**
     * 获取热文章
     */
    private void getArticles() {
        Type tp = new TypeToken<BvData<HotArticle>>() {
        }.getType();
        BVApplication
                .getInstance()
                .getAPIControl()
                .getArticles(0, 3, "most_read", false,
                        new BvHttpRequset<BvData<HotArticle>>(tp,
                                new HttpAsyncListene<BvData<HotArticle>>() {

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(BvData<HotArticle> t) {
                                        Gson gs = new Gson();
                                        String json = gs.toJson(t);
                                        CaChUtil.cachData("discover_articles",
                                                json);
                                        setArticleItemView(t);
                                        getActivitys();
                                    }

                                    @Override
                                    public void onFailure(ErrorObject e) {
                                        getActivitys();
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                }));
    }

    /**
     * 设置热文章itemview
     *
     * @param t
     */
    private void setArticleItemView(BvData<HotArticle> t) {
        List<HotArticle> items = t.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            HotArticle hotArticle = items.get(i);
            setArticleSingle(i, hotArticle);

        }
        isfirst = false;
    }

    /**
     * 设置单个view
     *
     * @param pos
     * @param hotArticle
     */
    private void setArticleSingle(int pos, HotArticle hotArticle) {
        LinearLayout linealyout = null;
        TextView title = null;
        TextView time = null;
        ImageView image = null;
        switch (pos) {
            case 0:
                linealyout = hot_article1;
                title = article_title1;
                time = article_time1;
                image = article_image1;
                break;
            case 1:
                linealyout = hot_article2;
                title = article_title2;
                time = article_time2;
                image = article_image2;
                break;
            case 2:
                linealyout = hot_article3;
                title = article_title3;
                time = article_time3;
                image = article_image3;
                break;

            default:
                break;
        }
        mImageLoader.displayImage(hotArticle.getImageUrl(), image);
        title.setText(hotArticle.getHeadline());
        boolean today = DateUtils.isToday(hotArticle.getTime_created());
        if (today) {
            time.setText("今天");
        } else {
            time.setText(DateUtils.formatDateL(hotArticle.getTime_created()));
        }

        // 虚线分隔只在首次加载时添加，避免重复添加
        if (pos != 2 && isfirst) {
            // Row 0 puts its separator in view1 and row 1 in view2; row 2 is last and gets none.
            if (pos == 0) {
                view1.addView(getDashed());
            } else if (pos == 1) {
                view2.addView(getDashed());
            }
        }
        // The listener carries the entity guid, which MyItemOnClick sends on as the entry id.
        linealyout.setOnClickListener(new MyItemOnClick(hotArticle
                .getEntity_guid()));
    }

    /**
     * 获取虚线
     *
     * @return 虚线
     */
    @TargetApi(11)
    private View getDashed() {
        View view = new View(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 12));
        if(SharedPMananger.getInstance(getActivity()).getDayMode()){
            view.setBackgroundResource(R.drawable.bv_dashed_bg);
        }else {
            view.setBackgroundResource(R.drawable.bv_dashed_bg_night);
        }
        if (ApplicationUtil.getSdkVersion() >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return view;
    }

    /**
     * 获取热活动
     */
    private void getActivitys() {
        Type tp = new TypeToken<BvData<HotActivity>>() {
        }.getType();
        BVApplication
                .getInstance()
                .getAPIControl()
                .getDiscoveryHotActivity(0, 1,
                        new BvHttpRequset<BvData<HotActivity>>(tp,
                                new HttpAsyncListene<BvData<HotActivity>>() {

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(BvData<HotActivity> t) {
                                        Gson gs = new Gson();
                                        String json = gs.toJson(t);
                                        CaChUtil.cachData("discover_activitys",
                                                json);
                                        setActivitysView(t);
                                        getProducts();
                                    }

                                    @Override
                                    public void onFailure(ErrorObject e) {
                                        getProducts();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }));
    }

    /**
     * 设置热活动展示
     *
     * @param t
     */
    private void setActivitysView(BvData<HotActivity> t) {
        List<HotActivity> items = t.getItems();
        if (items == null || items.size() == 0) {
            inflate.findViewById(R.id.bv_hotActivity_layout).setVisibility(
                    View.GONE);
            return;
        }
        final HotActivity hotActivity = items.get(0);
        String event_image = hotActivity.getEvent_image();
        // The height is screen width / 16 * 7 in integer arithmetic, roughly a 16:7 banner. For a
        // 1080-pixel width, 1080 / 16 = 67, and 67 * 7 = 469 pixels.
        hotActivityImage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenSizeUtil
                .getScreenWidth(getActivity()) / 16 * 7));
        mImageLoader.displayImage(event_image, hotActivityImage, options);
        hotActivityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Popular activities_6_0");
                Intent intent = new Intent();
                intent = new Intent(getActivity(), BVWebPageActivity.class);
                // The whole HotActivity object goes in as the extra under the URL key. putExtra
                // accepts it only because HotActivity is Serializable or Parcelable.
                intent.putExtra("com.evmerel.KEY_WEBPAGE_URL", hotActivity);
                intent.putExtra("isCanShare", true);
                startActivity(intent);

            }
        });
    }

    /**
     * 获取产品
     */
    private void getProducts() {
        Type tp = new TypeToken<BvData<BVProduct>>() {
        }.getType();
        BVApplication
                .getInstance()
                .getAPIControl()
                .getProduct(0, 3, null,
                        new BvHttpRequset<BvData<BVProduct>>(tp,
                                new HttpAsyncListene<BvData<BVProduct>>() {

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(BvData<BVProduct> t) {
                                        Gson gs = new Gson();
                                        String json = gs.toJson(t);
                                        CaChUtil.cachData("discover_products",
                                                json);
                                        setProductItemView(t);
                                    }

                                    @Override
                                    public void onFailure(ErrorObject e) {
                                        scrollView.onRefreshComplete();
                                        ApplicationUtil.showToastInLogin("网络不给力");
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }));

    }

    /**
     * 设置产品展示
     *
     * @param t
     */
    private void setProductItemView(BvData<BVProduct> t) {
        List<BVProduct> items = t.getItems();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // bt is final, so each listener captures its own product for the detail intent.
            final BVProduct bt = items.get(i);
            mImageLoader.displayImage(items.get(i).getProduct_image(),
                    mhot_products[i], options);
            mhot_products[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // When the stored update status is 1, a tap shows the dialog instead of
                    // opening the product. The dialog is created on the first such tap and reused
                    // after that.
                    if (SharedPMananger.getInstance(getActivity()).getUpdateSysStatus() == 1) {
                        if (cannotDialog == null) {
                            cannotDialog = DialogUtil.getNoExchangeDialog(getActivity());
                        }
                        cannotDialog.show();
                    } else {
                        MobclickAgent.onEvent(getActivity(), "Hot commodity_6_0");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                BV_Integral_Detials_Activity.class);
                        intent.putExtra("product_guid", bt.getProduct_guid());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * item点击事件
     */
    class MyItemOnClick implements View.OnClickListener {
        String mEntry_id;

        MyItemOnClick(String entry_id) {
            mEntry_id = entry_id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), Bv_ArticleActivity.class);
            ArrayList<String> lists = new ArrayList<String>();
            lists.add(mEntry_id);
            Bundle bd = new Bundle();
            bd.putStringArrayList("lists", lists);
            intent.putExtra("bundle", bd);
            intent.putExtra("com.evmerel.KEY_ENTRY_ID", mEntry_id);
            startActivity(intent);
        }
    }

    /**
     * 热评论item点击事件
     */
    class MyCommentItemOnClick implements View.OnClickListener {
        String mEntry_id;
        String mCommentId;

        MyCommentItemOnClick(String entry_id, String commentId) {
            mEntry_id = entry_id;
            mCommentId = commentId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), BvCommentActiviry.class);
            intent.putExtra("come_frome_hot", true);
            intent.putExtra("com.evmerel.KEY_ENTRY_ID", mEntry_id);
            intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", mCommentId);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("discoverfragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("discoverfragment");
    }
}
