/*
 * Runs the user's personal page: a pull-to-refresh list whose header holds profile info, a
 * notification badge and buttons to other screens, and whose rows are the user's own published
 * items. Each time the page resumes, it picks the logged-in or logged-out look. When logged in, it
 * fills the read record and the first page of published items from a per-user cache, or from the
 * network if the cache is empty. Pull-down reloads both, and pull-up appends the next page of ten.
 * A separate fetch of recent articles fills newLists, which the offline download button, the
 * one-time auto download and the static handler all share. onCreateView must set up the handler
 * and click listener before the header is built, because the header controls receive mListener
 * when they are created.
 */
package com.evmerel.android.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.Experience;
import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.api.bean.basis.UserPublish;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BV_Collect_Activity;
import com.evmerel.android.app.activities.BV_Credits_ShoppingActivity;
import com.evmerel.android.app.activities.BV_Login_Activity;
import com.evmerel.android.app.activities.BV_Notifaction_Activity;
import com.evmerel.android.app.activities.BV_PersonExprence_Activity;
import com.evmerel.android.app.activities.BV_Register_Activity;
import com.evmerel.android.app.activities.BV_Search_Activity;
import com.evmerel.android.app.activities.BV_Setting_Activity;
import com.evmerel.android.app.activities.BV_UerMessage_Activity;
import com.evmerel.android.app.activities.Bv_ArticleActivity;
import com.evmerel.android.app.assist.OffLineDownLoad;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserPage_fragment extends Fragment {

    /**
     * Inner ListView of mListView; the header view is added to this one, not to the wrapper.
     */
    private ListView refreshableListVieww;
    private PullToRefreshListView mListView;

    private ImageView mUserImg;
    private RelativeLayout mUserheadvie_layout;
    private TextView mNotifation_btn;
    private TextView mCollect_btn;
    private RelativeLayout mShoppt_btn;
    private RelativeLayout mExperince_btn;
    private LinearLayout mFour_linear;

    private int mHeight;
    /**
     * Screen width in pixels; initHeadView uses it to size the button row and place the badge, so
     * it is set before initHeadView runs.
     */
    private int mWidth;
    private RelativeLayout mRecord_layout;
    private RelativeLayout mGood_layout;
    private TextView mUserName;
    private TextView mNoti_text;
    private RelativeLayout mRelative_layout;
    private LinearLayout mUsernoLogin_layout;

    private TextView mNoRecord_text;
    private TextView mReadRec_text;
    private TextView mScore_txt;
    private TextView mIntegralGood_text;
    private TextView mDownLoad_text;
    private View mHeadView;
    /**
     * Replaced with a fresh instance by noLogin, so listeners read this field each time instead of
     * keeping a reference to one adapter.
     */
    private UserpublishAdapter mAdapter;
    /**
     * Avatar image options, built in initDate and used by haveLogin, which only runs from onResume
     * after the view exists.
     */
    private DisplayImageOptions options;
    private View.OnClickListener mListener;
    /**
     * Downloader for the manual download button, created lazily and reused until the handler sets
     * it back to null.
     */
    private OffLineDownLoad download;

    /**
     * Recent articles from getArticle, replaced on each successful fetch and cleared by either
     * handler message; both download paths read it, so it is empty until that fetch succeeds.
     */
    private List<HotArticle> newLists = new ArrayList<>();
    /**
     * Static so other code can post to it without a reference to this fragment; each onCreateView
     * replaces it with a handler bound to the newest instance.
     */
    public static Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The day/night choice is read again for the header, the rows, the avatar images and the
        // default photo, so a mode change only shows on newly inflated views.
        if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
            view = inflater.inflate(R.layout.bv_fragment_user, null);
        } else {
            view = inflater.inflate(R.layout.bv_fragment_user_night, null);
        }
        // The call order matters: the handler and listener must exist before
        // initCollectandNotifaction builds the header, and initDate needs mListView, which that
        // method sets.
        initHandler();
        initListener();
        initCollectandNotifaction(view);
        initDate();
        view.requestFocus();
        return view;
    }

    private void initCollectandNotifaction(View view) {
        mWidth = ScreenSizeUtil.getScreenWidth(getActivity());
        mListView = (PullToRefreshListView) view.findViewById(R.id.bv_fragment_userListview);
        mRelative_layout = (RelativeLayout) view.findViewById(R.id.bv_loginpartners_layout);
        mListView.setVerticalScrollBarEnabled(false);
        // Starts with both pull directions; initUserPublish, noLogin and haveLogin change the mode
        // later.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is added before setAdapter, which older Android ListView versions require.
        initHeadView();
        mAdapter = new UserpublishAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Runs only when online and logged in; when online but logged out it does nothing at all and
     * does not end a refresh.
     */
    private void getNoReadNotifa() {
        if (NetWorkUtils.isConnectInternet(getActivity())) {
            if (SharedPMananger.getInstance(getActivity()).hasLogin()) {
                BVHttpAPIControl.newInstance().getNewNotificationsNum(getActivity(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Any failure except the exact content "connection timed out" ends the
                        // refresh animation here.
                        if (!"connection timed out".equals(content)) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        int count = JSONparseUtil.getNotifaCount(content);
                        // A count of 0 hides the badge with INVISIBLE, so it keeps its layout
                        // space; any other count is shown as plain text.
                        if (count != 0) {
                            mNoti_text.setText(count + "");
                            mNoti_text.setVisibility(View.VISIBLE);
                        } else {
                            mNoti_text.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        } else {
            mListView.onRefreshComplete();
        }

    }


    private void initListener() {
        // One listener serves every header control and picks the action by view id; ids not listed
        // are ignored. Profile, notifications and collections go to the login screen when nobody
        // is logged in.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.bv_ib_user_search:
                        intent = new Intent(getActivity(), BV_Search_Activity.class);
                        startActivity(intent);
                        break;
                    case R.id.bv_userHeadview_layout:
                        if (!SharedPMananger.getInstance(getActivity()).hasLogin()) {
                            startActivity(new Intent(getActivity(), BV_Login_Activity.class));
                        } else {
                            startActivity(new Intent(getActivity(), BV_UerMessage_Activity.class));
                        }
                        break;
                    case R.id.bv_fragment_userRead_layout:
                        //阅读记录列表
                       MobclickAgent.onEvent(getActivity(),"Click_read the record_6_0\t");
                        startActivity(new Intent(getActivity(), BV_PersonExprence_Activity.class));
                        break;
                    case R.id.bv_fragment_integralGood_layout:
                        //积分商城界面
                        MobclickAgent.onEvent(getActivity(),"Mall");
                        intent = new Intent(getActivity(), BV_Credits_ShoppingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.bv_notifation_textview:
                        //跳转到通知列表
                        MobclickAgent.onEvent(getActivity(),"Notice_6_0\t");
                        if (!SharedPMananger.getInstance(getActivity()).hasLogin()) {
                            startActivity(new Intent(getActivity(), BV_Login_Activity.class));
                        } else {
                            startActivity(new Intent(getActivity(), BV_Notifaction_Activity.class));
                        }
                        break;
                    case R.id.bv_collect_textview:
                        MobclickAgent.onEvent(getActivity(),"Click_Collect_6_0\t");
                        //用户登录后到收藏列表
                        if (!SharedPMananger.getInstance(getActivity()).hasLogin()) {
                            startActivity(new Intent(getActivity(), BV_Login_Activity.class));
                        } else {
                            intent = new Intent(getActivity(), BV_Collect_Activity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.bv_ib_user_setting:
                        MobclickAgent.onEvent(getActivity(), "Click_Settings_6_0");
                        intent = new Intent(getActivity(), BV_Setting_Activity.class);
                        startActivity(intent);
                        break;
                    case R.id.bv_download_textview:
                        //离线下载
                        MobclickAgent.onEvent(getActivity(), "Download_6_0");
                        if (NetWorkUtils.isConnectInternet(getActivity())) {
                            // Reused across clicks until the handler clears it, after which the
                            // next click builds a new downloader.
                            if (download == null) {
                                download = new OffLineDownLoad(getActivity());
                            }
                            // Passes whatever newLists holds right now, which is empty if
                            // getArticle has not succeeded or a handler message has just cleared
                            // it.
                            download.downloadUnreadArticles(newLists, true);
                        } else {
                            ApplicationUtil.showToastInLogin(getActivity().getResources().getString(R.string.fail_internet));
                        }
                        break;
                }
            }
        };
    }

    /**
     * Makes the auto download run at most once per fragment instance. It is set before the try
     * block, so a failed attempt is not retried.
     */
    boolean FLAG_HAS_AUTO_DOWNLOAD = false;
    private void autoOfflineDownload(){
        if (!FLAG_HAS_AUTO_DOWNLOAD) {
            FLAG_HAS_AUTO_DOWNLOAD = true;
            try {
                // Runs only when the stored preference read by getWifiIsLoadUnRead is on; any
                // exception from the preference or downloader is printed and swallowed.
                if(SharedPMananger.getInstance(getActivity()).getWifiIsLoadUnRead()) {
                    // Uses its own local downloader, not the download field, so the manual
                    // button's state is untouched.
                    OffLineDownLoad downloader = new OffLineDownLoad(getActivity());
                    downloader.downloadUnreadArticles(newLists,false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreateView, the main
        // thread, so these updates run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both messages reset the offline download state
                if (msg.what == 40010) {
                    download = null;
                    newLists.clear();
                } else if (msg.what == 40020) {
                    download = null;
                    newLists.clear();
                }
            }
        };
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests the first ten articles with the sort string " recent", passed as written. Success
     * replaces newLists and may start the auto download, but it does not end the refresh
     * animation; only failure and the offline branch do.
     */
    private void getArticle() {
        if (NetWorkUtils.isConnectInternet(getActivity())){
            Type tp = new TypeToken<BvData<HotArticle>>() {}.getType();
            BVApplication.getInstance().getAPIControl().getArticles(0, 10, " recent", true, new BvHttpRequset<BvData<HotArticle>>(tp, new HttpAsyncListene<BvData<HotArticle>>() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSuccess(BvData<HotArticle> t) {
                    newLists.clear();
                    for (HotArticle item : t.getItems()) {
                        newLists.add(item);
                    }
                    autoOfflineDownload();
                }
                @Override
                public void onFailure(ErrorObject e) {
                    mListView.onRefreshComplete();
                }
                @Override
                public void onFinish() {

                }
            }));
        }else{
            mListView.onRefreshComplete();
        }
    }

    /**
     * Pages the user's published items by offset and limit. Pull-down passes offset 0 with
     * isRefresh true, and pull-up passes the current row count with isRefresh false. The refresh
     * animation is ended on success, failure and finish, so it may be ended more than once.
     */
    private void getUserPublish(int offset, int limit, final boolean isRefresh) {
        if (NetWorkUtils.isConnectInternet(getActivity())){
        Type tp = new TypeToken<BvData<UserPublish>>() {}.getType();
        BVHttpAPIControl.newInstance().getUserpublish(offset, limit, new BvHttpRequset<BvData<UserPublish>>(tp, new HttpAsyncListene<BvData<UserPublish>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BvData<UserPublish> t) {

                Gson gs = new Gson();
                // The response is turned back into JSON with Gson so the cached text can be parsed
                // by haveLogin with the same BvData<UserPublish> type token.
                String json = gs.toJson(t);
                Log.e("json",json);
                mListView.onRefreshComplete();
                if (isRefresh) {
                    // Only refreshes are cached, keyed by user id, so the cache always holds the
                    // first page and never holds appended pages.
                    CaChUtil.cachData("user_page_publish"+SharedPMananger.getInstance(getActivity()).getUser_id(),json);
                }
                initUserPublish(isRefresh, t);
            }

            @Override
            public void onFailure(ErrorObject e) {
                mListView.onRefreshComplete();
            }

            @Override
            public void onFinish() {
                mListView.onRefreshComplete();
            }
        }));} else {
                mListView.onRefreshComplete();
            }
    }

    /**
     * Shared by the network path and the cache restore in haveLogin, so both render rows the same
     * way. A refresh empties the adapter first, and a later page is appended to the rows already
     * shown. It finishes by refreshing the notification badge.
     */
    private void initUserPublish(boolean isRefresh, BvData<UserPublish> t) {

        List<UserPublish> items = t.getItems();
        mListView.onRefreshComplete();
        // A page shorter than 10 means there is nothing more to load, so pull-up loading is turned
        // off, and a full page turns it back on.
        if (items.size() < 10) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (isRefresh) {
            mAdapter.clean();
            // With zero items the adapter gets one placeholder row in no-record mode; for example,
            // an empty first page gives getCount 1, and the mode set above blocks pull-up, so that
            // placeholder is never used as an offset.
            if ((items == null || items.size() == 0)) {
                mAdapter.setUserRecord(true);
            } else {
                // Clears the no-record flag left from an earlier empty refresh before real rows
                // are appended.
                mAdapter.setRecord(false);
            }
        }
        // Appends, so after a refresh the adapter holds exactly this page, and after pull-up it
        // holds the earlier rows plus this page.
        mAdapter.setLists(items);
        getNoReadNotifa();
    }

    /**
     * Builds the rounded avatar options for the current mode, wires the pull and item-click
     * listeners, and starts the one recent-articles fetch for this view.
     */
    private void initDate() {
        if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
            options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_photo).showImageForEmptyUri(R.drawable.default_photo).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

        } else {
            options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_photo_night).showImageForEmptyUri(R.drawable.default_photo_night).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
        }

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the first page and the read record; each request ends the
                // refresh animation on its own.
                getUserPublish(0, 10, true);
                getUserRead();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the current row count; for example, after one full page getCount
                // is 10, so the request asks for rows 10 to 19.
                getUserPublish(mAdapter.getCount(), 10, false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // the first two positions are list headers
                if (arg2 >= 2) {
                    // Subtracting 2 maps the list position to an adapter index; for example,
                    // position 2 is row 0.
                    UserPublish up = mAdapter.getItem(arg2 - 2);
                    ArrayList<String> lists = mAdapter.getArticleList();
                    // getArticleList returns null in no-record mode, so this check also keeps the
                    // empty placeholder row from having its type read.
                    if (lists != null) {

                        // Only comment rows open an article; the ids of all comment rows are
                        // passed along with the chosen row's entry id.
                        if (up.getType().equals("comment")) {
                            Intent intent = new Intent(getActivity(), Bv_ArticleActivity.class);
                            Bundle bd = new Bundle();
                            bd.putStringArrayList("lists", lists);
                            intent.putExtra("bundle", bd);
                            intent.putExtra("com.evmerel.KEY_ENTRY_ID", up.getEntry_id());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        getArticle();
    }

    /**
     * Inflates the header for the current mode, looks up its views, attaches the shared listener
     * and sizes the button row and badge. It needs mListener, mWidth and mListView to be set
     * already.
     */
    private void initHeadView() {
        if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
            mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.bv_fragment_user_headview, null);
        } else {
            mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.bv_fragment_user_headview_night, null);
        }
        mUserheadvie_layout = (RelativeLayout) mHeadView.findViewById(R.id.bv_userHeadview_layout);
        mUserImg = (ImageView) mHeadView.findViewById(R.id.bv_fragmentuser_imageview);
        mNotifation_btn = (TextView) mHeadView.findViewById(R.id.bv_notifation_textview);
        mDownLoad_text = ((TextView) mHeadView.findViewById(R.id.bv_download_textview));
        mCollect_btn = (TextView) mHeadView.findViewById(R.id.bv_collect_textview);
        mShoppt_btn = (RelativeLayout) mHeadView.findViewById(R.id.bv_fragment_integralGood_layout);
        mExperince_btn = (RelativeLayout) mHeadView.findViewById(R.id.bv_fragment_userRead_layout);
        mHeadView.findViewById(R.id.bv_ib_user_setting).setOnClickListener(mListener);
        mNoti_text = (TextView) mHeadView.findViewById(R.id.bv_notifationbg_text);
        mFour_linear = (LinearLayout) mHeadView.findViewById(R.id.bv_fragment_user_fourLinealayout);
        mRecord_layout = (RelativeLayout) mHeadView.findViewById(R.id.bv_fragmentuser_readRecord_layout);
        mGood_layout = (RelativeLayout) mHeadView.findViewById(R.id.bv_fragmentuser_integralGood_layout);
        mUsernoLogin_layout = (LinearLayout) mHeadView.findViewById(R.id.bv_usernoLogin_layout);
        mHeadView.findViewById(R.id.noLogin_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BV_Login_Activity.class));
            }
        });
        // When getUpdateSysStatus returns 1 the register link is hidden but keeps its space;
        // otherwise it opens the register screen.
        if (SharedPMananger.getInstance(getActivity()).getUpdateSysStatus() == 1) {
            mHeadView.findViewById(R.id.noRegister_text).setVisibility(View.INVISIBLE);
        } else {
            mHeadView.findViewById(R.id.noRegister_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), BV_Register_Activity.class));
                }
            });
        }
        mUserName = (TextView) mHeadView.findViewById(R.id.bv_fragnemt_username_text);

        mNoRecord_text = (TextView) mHeadView.findViewById(R.id.bv_nouser_readRecord_text);
        mIntegralGood_text = (TextView) mHeadView.findViewById(R.id.bv_nouser_integralGood_text);
        mReadRec_text = (TextView) mHeadView.findViewById(R.id.bv_fragmentUser_readRecord_text);
        mScore_txt = (TextView) mHeadView.findViewById(R.id.bv_fragmentUser_integralGood_text);

        RelativeLayout.LayoutParams no_pa = (RelativeLayout.LayoutParams) mNoti_text.getLayoutParams();
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mFour_linear.getLayoutParams();
        Drawable db1 = getResources().getDrawable(R.drawable.notification);
        // Example with a 1080px screen: 1080 * 3 / 16 = 202 after integer division, so the button
        // row is 202px high.
        p.height = mWidth * 3 / 16;
        // mWidth / 8 is half of one quarter of the screen, 135px at 1080px; half the notification
        // icon width and 5dp are subtracted from it to set the badge's right margin.
        no_pa.rightMargin = mWidth / 8 - db1.getIntrinsicWidth() / 2 - ScreenSizeUtil.Dp2Px(getActivity(), 5);
        mNoti_text.setLayoutParams(no_pa);
        mFour_linear.setLayoutParams(p);

        mNotifation_btn.setOnClickListener(mListener);
        mCollect_btn.setOnClickListener(mListener);
        mShoppt_btn.setOnClickListener(mListener);
        mDownLoad_text.setOnClickListener(mListener);
        mUserheadvie_layout.setOnClickListener(mListener);
        mExperince_btn.setOnClickListener(mListener);

        refreshableListVieww = mListView.getRefreshableView();
        refreshableListVieww.addHeaderView(mHeadView);
        RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mUserImg.getLayoutParams();
        Drawable db = getResources().getDrawable(R.drawable.default_photo);
        // The avatar view takes the intrinsic size of the day default photo in both modes, so a
        // loaded avatar is shown at that same size.
        pa.width = db.getIntrinsicWidth();
        pa.height = db.getIntrinsicHeight();
        mUserImg.setLayoutParams(pa);
        if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
            mUserImg.setImageDrawable(getResources().getDrawable(R.drawable.default_photo));
        } else {
            mUserImg.setImageDrawable(getResources().getDrawable(R.drawable.default_photo_night));
        }
    }

    /**
     * Holds the rows for the published list. In no-record mode it holds a single blank
     * UserPublish, which is drawn as the "no record" message.
     */
    class UserpublishAdapter extends BaseAdapter {

        List<UserPublish> lists = new ArrayList<UserPublish>();
        private boolean isNoRec = false;

        public List<UserPublish> getLists() {
            return lists;
        }

        public void setLists(List<UserPublish> lists) {
            // addAll appends rather than replaces; callers that refresh call clean or a mode
            // setter first.
            this.lists.addAll(lists);


            notifyDataSetChanged();
        }

        public void clean() {
            // Does not notify; the setLists call that follows does.
            lists.clear();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        public void setUserRecord(boolean isNoRec) {
            this.isNoRec = isNoRec;
            lists.clear();
            // The blank item gives getCount 1, so the ListView draws exactly one row for the empty
            // message.
            lists.add(new UserPublish());
            notifyDataSetChanged();
        }

        public void setRecord(boolean isNoRec) {
            this.isNoRec = isNoRec;
            lists.clear();

            notifyDataSetChanged();
        }

        @Override
        public UserPublish getItem(int position) {
            return lists.get(position);
        }

        public ArrayList<String> getArticleList() {
            ArrayList<String> list = null;
            // Null in no-record mode; otherwise the entry ids of comment rows, in the order they
            // are shown.
            if (isNoRec) {
                return list;
            }
            list = new ArrayList<String>();

            for (UserPublish us : lists) {
                if (us.getType().equals("comment")) {
                    list.add(us.getEntry_id());
                }
            }
            return list;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is and has its children looked up again, so it keeps the
            // day or night layout it was first inflated with.
            if (view != null) {

            } else if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.bv_userpublish_view, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.bv_userpublish_view_night, null);
            }
            LinearLayout linear = (LinearLayout) view.findViewById(R.id.bv_user_recordlayout);
            TextView noRecText = (TextView) view.findViewById(R.id.bv_nouser_recordtext);

            if (isNoRec) {
                linear.setVisibility(View.GONE);
                noRecText.setVisibility(View.VISIBLE);
            } else {
                linear.setVisibility(View.VISIBLE);
                noRecText.setVisibility(View.GONE);
                UserPublish up = lists.get(i);
                TextView title_text = (TextView) view.findViewById(R.id.bv_userpublish_titletext);
                TextView time_text = (TextView) view.findViewById(R.id.bv_userpublish_timetext);
                TextView headline_text = (TextView) view.findViewById(R.id.bv_userpublish_headline_textview);
                TextView content_text = (TextView) view.findViewById(R.id.bv_userpublish_content_text);

                String type = up.getType();
                String time = up.getTime_created();

                // Rows that are not comments get an empty title and a hidden headline, so a
                // recycled row never shows text left over from a comment row.
                if (type.equals("comment")) {
                    title_text.setText("发表了评论");
                    headline_text.setText(up.getHeadline());
                    headline_text.setVisibility(View.VISIBLE);
                } else {
                    title_text.setText("");
                    headline_text.setText("");
                    headline_text.setVisibility(View.GONE);
                }
                // time_created is read as seconds and multiplied by 1000 for Date's milliseconds;
                // for example, "1500000000" becomes 1500000000000.
                time_text.setText(DateUtils.formatDate(new Date(Long.parseLong(time) * 1000)));

                content_text.setText(up.getEntry_title());
            }
            return view;
        }
    }

    /**
     * Switches the header to the logged-out look on every resume without a login. Pull is turned
     * off in both directions, and a new empty adapter replaces the old one so no earlier user's
     * rows stay visible.
     */
    private void noLogin() {
        if (SharedPMananger.getInstance(getActivity()).getDayMode()) {
            mUserImg.setImageDrawable(getResources().getDrawable(R.drawable.default_photo));
        } else {
            mUserImg.setImageDrawable(getResources().getDrawable(R.drawable.default_photo_night));
        }
        mRecord_layout.setVisibility(View.INVISIBLE);
        mGood_layout.setVisibility(View.INVISIBLE);
        mUserName.setVisibility(View.GONE);

        mUsernoLogin_layout.setVisibility(View.VISIBLE);
        mNoRecord_text.setVisibility(View.VISIBLE);
        mIntegralGood_text.setVisibility(View.VISIBLE);

        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new UserpublishAdapter();
        mListView.setAdapter(mAdapter);

    }

    /**
     * Shows the profile header and enables both pull directions. It renders from the per-user
     * caches when they exist and otherwise requests from the network. Because it runs on every
     * resume, cached data is drawn again each time the page returns.
     */
    private void haveLogin() {
        mUsernoLogin_layout.setVisibility(View.GONE);
        mNoRecord_text.setVisibility(View.GONE);
        mIntegralGood_text.setVisibility(View.GONE);
        mRelative_layout.setVisibility(View.GONE);
        mRecord_layout.setVisibility(View.VISIBLE);
        mGood_layout.setVisibility(View.VISIBLE);
        mUserName.setVisibility(View.VISIBLE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mUserName.setText(SharedUserInfoManager.getInstance(getActivity()).getUserScreenname());

        // With no avatar URL, the default photo set in initHeadView stays in place.
        if (SharedUserInfoManager.getInstance(getActivity()).getUserAvatar() != null) {
            ImageLoader.getInstance().displayImage(SharedUserInfoManager.getInstance(getActivity()).getUserAvatar(), mUserImg, options);
        }
        String user_readjson = CaChUtil.getCachData("user_page_read"+ SharedPMananger.getInstance(getActivity()).getUser_id());
        // The read cache is used only if it starts with "{", so anything else, or a missing entry,
        // triggers a network request.
        if (user_readjson != null && user_readjson.startsWith("{")) {
            addExperience(JSONparseUtil.getExperience(user_readjson));
        } else {
            getUserRead();
        }
        String user_pubjson = CaChUtil.getCachData("user_page_publish"+ SharedPMananger.getInstance(getActivity()).getUser_id());

        // Any non-null publish cache is rendered as a refresh with no network call, so newer items
        // appear only after a pull-down.
        if (user_pubjson != null) {
            Type tp1 = new TypeToken<BvData<UserPublish>>() {}.getType();
            Gson gs = new Gson();
            BvData<UserPublish> t = (BvData<UserPublish>) gs.fromJson(user_pubjson, tp1);
            initUserPublish(true, t);
        } else {
            getUserPublish(0, 10, true);
        }

    }

    /**
     * Fetches the read record, caches the raw response under the user-specific key that haveLogin
     * reads, and updates the header figures.
     */
    private void getUserRead() {
        if (NetWorkUtils.isConnectInternet(getActivity())) {
        BVHttpAPIControl.newInstance().getUserReadRecord(new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (!"connection timed out".equals(content)) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("ssssss", content);
                CaChUtil.cachData("user_page_read"+ SharedPMananger.getInstance(getActivity()).getUser_id(), content);
                addExperience(JSONparseUtil.getExperience(content));
                mListView.onRefreshComplete();
            }
        });}else{
            mListView.onRefreshComplete();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The login state is checked again on each resume, so logging in or out on another screen
        // shows here when the user returns. The page start here pairs with the page end in
        // onPause.
        if (SharedPMananger.getInstance(getActivity()).hasLogin()) {

            haveLogin();
        } else {
            noLogin();
        }
        MobclickAgent.onPageStart("userfragment");
    }

    private void addExperience(Experience ex) {
        // stat_percent is read as a fraction and truncated to a whole percent; for example,
        // "0.375" gives 37.5, shown as "37%".
        float count = Float.parseFloat(ex.getStat_percent());
        int count1 = (int) (count * 100);
        mReadRec_text.setText(count1 + "%");
        //积分
        float x = Float.parseFloat(SharedUserInfoManager.getInstance(getActivity()).getUserTotalScore());
        int x1 = (int) x;
        mScore_txt.setText(x1 + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("userfragment");
    }
}
