/*
 * Shows a pull-to-refresh list of hot comments, articles or activities, chosen by a tag in the
 * launching Intent, and loads them from the app's API in pages of ten. onCreate picks a day or
 * night layout, then init wires the views and loads the first page. A registered receiver repeats
 * the layout choice and init whenever the display mode changes. getData routes by tag to one of
 * three fetch methods whose callbacks share mAdapter, mListview and footView: a refresh replaces
 * the adapter, every page goes to setDate, and a short page shows the footer and turns pull-up
 * off.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.api.bean.basis.HotActivity;
import com.evmerel.android.api.bean.basis.HotComment;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.adapters.DiscoveryHotAdapter;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.service.MyReceiver.ModeChangeListener;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面最下面的热度Activity 的详情
 */
public class HotMoreActivity extends Activity implements OnClickListener {

    /**
     * Set in init and used as the Context inside the anonymous listeners, for adapters and
     * Intents.
     */
    private HotMoreActivity mInstance;
    private PullToRefreshListView mListview;
    private DiscoveryHotAdapter mAdapter;
    /**
     * End-of-list marker, inflated in init to match the current mode; added after a page of fewer
     * than 10 items and removed when the next request starts.
     */
    private TextView footView;
    /**
     * Read from the launching Intent in init; getData and the click handler call equals on it
     * directly, so the extra must be present.
     */
    private String come_from_tag;
    /**
     * Expected values of the tag extra; getData and the click handler branch only on the article,
     * comment and activity values.
     */
    public static final String COME_FROM_ARTICLE = "come_from_article";// 文章
    public static final String COME_FROM_COMMENT = "come_from_comment";// 评论
    public static final String COME_FROM_PRODUCT = "come_from_product";// 产品
    public static final String COME_FROM_ACTIVITY = "come_from_activity";// 活动
    /**
     * Registered in initMyReciver and unregistered in onDestroy.
     */
    private MyReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks its views up by id in whichever
        // layout is current.
        boolean isModeDay = SharedPMananger.getInstance(this).getDayMode();
        if (isModeDay) {
            setContentView(R.layout.bv_activity_hot_mroe);
        } else {
            setContentView(R.layout.bv_activity_hot_more_night);
        }
        init();
        // Called once per activity from onCreate; the mode callback reruns only init, so no second
        // receiver is registered.
        initMyReciver();
    }

    /**
     * Registers a receiver whose callback rebuilds the screen for the new day or night mode.
     */
    public void initMyReciver() {
        mReceiver = new MyReceiver();
        mReceiver.setOnModeChangeListener(new ModeChangeListener() {

            @Override
            public void doInModeChangeCallBack() {
                boolean isModeDay = SharedPMananger.getInstance(HotMoreActivity.this).getDayMode();
                if (isModeDay) {
                    // setContentView replaces the whole view hierarchy, so init below must run
                    // again to find the new views, reattach listeners, inflate a footer in the
                    // matching style and reload the first page.
                    setContentView(R.layout.bv_activity_hot_mroe);
                } else {
                    setContentView(R.layout.bv_activity_hot_more_night);
                }
                init();
            }
        });
        registerReceiver(mReceiver, mReceiver.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initMyReciver.
        unregisterReceiver(mReceiver);
    }

    /**
     * Binds the title, back button and list to the current layout, then requests the first page;
     * it runs again after every mode change.
     */
    private void init() {
        mInstance = this;
        Intent intent = getIntent();
        come_from_tag = intent.getStringExtra("com.evmerel.KEY_DISCOVERYPAGE_TAG");
        String titleName = intent.getStringExtra("mTitle");
        TextView mTitle = (TextView) findViewById(R.id.bv_title_text);
        mTitle.setText(titleName);
        View mBack = findViewById(R.id.bv_title_back);
        mBack.setOnClickListener(this);
        mListview = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pull-down works at first; onSuccess switches to BOTH after a refresh so pull-up can
        // load more pages.
        mListview.setMode(Mode.PULL_FROM_START);
        if (SharedPMananger.getInstance(mInstance).getDayMode()) {
            footView = (TextView) View.inflate(this, R.layout.bv_listview_foot, null);
        } else {
            footView = (TextView) View.inflate(this, R.layout.bv_listview_foot_night, null);
        }
        mListview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always asks for offset 0 and limit 10, which leads to a new adapter
                // in onSuccess.
                getData(0, 10, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mAdapter != null) {
                    // The offset is the number of rows already loaded: with 20 rows, the request
                    // asks for items 20 to 29.
                    getData(mAdapter.getCount(), 10, false);
                }
            }
        });
        mListview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                Intent intent = null;
                // The code treats list position 1 as adapter item 0. Positions past the adapter's
                // rows are ignored: with 10 rows, the footer at position 11 gives 10 >= 10 and
                // returns.
                if (position - 1 >= mAdapter.getCount()) {
                    return;
                }
                Object object = mAdapter.getItem(position - 1);
                if (come_from_tag.equals(COME_FROM_ARTICLE)) {
                    // The article screen receives the guids of all loaded articles as well as the
                    // guid of the tapped one.
                    List<HotArticle> lists = mAdapter.getLists();
                    ArrayList<String> list = new ArrayList<String>();
                    for (HotArticle ht : lists) {
                        list.add(ht.getEntity_guid());
                    }
                    intent = new Intent(mInstance, Bv_ArticleActivity.class);
                    Bundle bd = new Bundle();
                    bd.putStringArrayList("lists", list);
                    intent.putExtra("bundle", bd);
                    intent.putExtra("com.evmerel.KEY_ENTRY_ID", ((HotArticle) object).getEntity_guid());
                } else if (come_from_tag.equals(COME_FROM_COMMENT)) {
                    HotComment item = (HotComment) object;
                    intent = new Intent(mInstance, BvCommentActiviry.class);
                    intent.putExtra("come_frome_hot", true);
                    intent.putExtra("com.evmerel.KEY_ENTRY_ID", item.getEntry_id());
                    intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", item.getComment_id());
                } else if (come_from_tag.equals(COME_FROM_ACTIVITY)) {
                    HotActivity item = (HotActivity) object;
                    intent = new Intent(mInstance, BVWebPageActivity.class);
                    // The whole HotActivity item is passed under the URL key, not a string.
                    intent.putExtra("com.evmerel.KEY_WEBPAGE_URL", item);
                    intent.putExtra("isCanShare", false);
                }
                startActivity(intent);
            }
        });
        getData(0, 10, true);
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.bv_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the tag; a tag matching none of the three branches sends no request.
     */
    private void getData(int offert, int limit, boolean isRefresh) {
        if (come_from_tag.equals(COME_FROM_COMMENT)) {
            getComments(offert, limit, isRefresh);
        } else if (come_from_tag.equals(COME_FROM_ARTICLE)) {
            getArticles(offert, limit, isRefresh);
        } else if (come_from_tag.equals(COME_FROM_ACTIVITY)) {
            getActivitys(offert, limit, isRefresh);
        }
    }

    private void getComments(int offert, int limit, final boolean isRefresh) {
        Type tp = new TypeToken<BvData<HotComment>>() {
        }.getType();
        BvHttpRequset<BvData<HotComment>> mRequest = new BvHttpRequset<BvData<HotComment>>(tp,
                new HttpAsyncListene<BvData<HotComment>>() {

                    @Override
                    public void onStart() {
                        // Clears the footer before each request so it doesn't sit between old and
                        // new rows; onSuccess adds it back if the list has again reached its end.
                        int footerViewsCount = mListview.getRefreshableView().getFooterViewsCount();
                        if (footerViewsCount > 0) {
                            mListview.getRefreshableView().removeFooterView(footView);
                        }
                    }

                    @Override
                    public void onSuccess(BvData<HotComment> t) {
                        // This comment path stops the refresh indicator before updating the data;
                        // the article and activity paths stop it after.
                        mListview.onRefreshComplete();
                        // A refresh discards earlier pages by creating a new adapter, and enables
                        // pull-up for the next page.
                        if (isRefresh) {
                            mListview.setMode(Mode.BOTH);
                            mAdapter = new DiscoveryHotAdapter<HotComment>(mInstance, come_from_tag);
                            mListview.setAdapter(mAdapter);
                        }
                        List<HotComment> items = t.getItems();
                        if (items != null) {
                            // A null item list leaves the adapter as it was.
                            mAdapter.setDate(items);
                        }
                        // A page with fewer than 10 items, or none, ends paging: 7 items adds the
                        // footer and returns to pull-down only, while exactly 10 keeps pull-up on,
                        // so the next pull-up may return an empty page before the footer appears.
                        if (items == null || items.size() < 10) {
                            footView.setVisibility(View.VISIBLE);
                            mListview.getRefreshableView().addFooterView(footView);
                            mListview.setMode(Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onFailure(ErrorObject e) {
                        // The indicator is stopped on failure and again in onFinish, so it stops
                        // whichever callback runs.
                        mListview.onRefreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        mListview.onRefreshComplete();
                    }
                });

        // Sends the request through the application's API control; the listener above receives the
        // parsed BvData<HotComment>.
        BVApplication.getInstance().getAPIControl().getDiscoveryHotComment(offert, limit, mRequest);
    }

    private void getArticles(int offert, int limit, final boolean isRefresh) {
        Type tp = new TypeToken<BvData<HotArticle>>() {
        }.getType();
        BvHttpRequset<BvData<HotArticle>> mRequest = new BvHttpRequset<BvData<HotArticle>>(tp,
                new HttpAsyncListene<BvData<HotArticle>>() {

                    @Override
                    public void onStart() {
                        int footerViewsCount = mListview.getRefreshableView().getFooterViewsCount();
                        if (footerViewsCount > 0) {
                            mListview.getRefreshableView().removeFooterView(footView);
                        }
                    }

                    @Override
                    public void onSuccess(BvData<HotArticle> t) {
                        // Same page handling as the comment path; only the item type and the
                        // endpoint differ.
                        if (isRefresh) {
                            mListview.setMode(Mode.BOTH);
                            mAdapter = new DiscoveryHotAdapter<HotArticle>(mInstance, come_from_tag);
                            mListview.setAdapter(mAdapter);
                        }
                        List<HotArticle> items = t.getItems();
                        if (items != null) {
                            mAdapter.setDate(items);
                        }
                        if (items == null || items.size() < 10) {
                            footView.setVisibility(View.VISIBLE);
                            mListview.getRefreshableView().addFooterView(footView);
                            mListview.setMode(Mode.PULL_FROM_START);
                        }
                        mListview.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(ErrorObject e) {
                        mListview.onRefreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        mListview.onRefreshComplete();
                    }
                });
        // Article requests pass the most_read sort key and a false flag to the API control as they
        // are.
        BVApplication.getInstance().getAPIControl().getArticles(offert, limit, "most_read", false, mRequest);
    }

    private void getActivitys(int offert, int limit, final boolean isRefresh) {
        Type tp = new TypeToken<BvData<HotActivity>>() {
        }.getType();
        BvHttpRequset<BvData<HotActivity>> mRequest = new BvHttpRequset<BvData<HotActivity>>(tp,
                new HttpAsyncListene<BvData<HotActivity>>() {

                    @Override
                    public void onStart() {
                        int footerViewsCount = mListview.getRefreshableView().getFooterViewsCount();
                        if (footerViewsCount > 0) {
                            mListview.getRefreshableView().removeFooterView(footView);
                        }
                    }

                    @Override
                    public void onSuccess(BvData<HotActivity> t) {
                        // Same page handling as the other two paths, for HotActivity items.
                        if (isRefresh) {
                            mListview.setMode(Mode.BOTH);
                            mAdapter = new DiscoveryHotAdapter<HotActivity>(mInstance, come_from_tag);
                            mListview.setAdapter(mAdapter);
                        }
                        List<HotActivity> items = t.getItems();
                        if (items != null) {
                            mAdapter.setDate(items);
                        }
                        if (items == null || items.size() < 10) {
                            footView.setVisibility(View.VISIBLE);
                            mListview.getRefreshableView().addFooterView(footView);
                            mListview.setMode(Mode.PULL_FROM_START);
                        }
                        mListview.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(ErrorObject e) {
                        mListview.onRefreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        mListview.onRefreshComplete();
                    }
                });

        // Sends the activity request; its results feed the listener above.
        BVApplication.getInstance().getAPIControl().getDiscoveryHotActivity(offert, limit, mRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When RecordReadUtil reports isZhendian, the current time is stored both through saveTime
        // and as the start time.
        if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
                    System.currentTimeMillis());
        }
        // Umeng page and session tracking, ended in onPause.
        MobclickAgent.onPageStart("HotMoreActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current time as the article read time whenever this screen leaves the
        // foreground.
        SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("HotMoreActivity");
        MobclickAgent.onPause(this);
    }
}
