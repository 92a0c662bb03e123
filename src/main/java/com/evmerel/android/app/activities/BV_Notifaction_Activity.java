/*
 * Shows the user's notifications in a pull-to-refresh list, loaded in pages of 10, using the day
 * or night layout. fillDate creates an empty NotifactionAdapter and loads the first page. Pulling
 * down reloads from offset 0 and replaces the contents; pulling up asks for the next page,
 * starting at the adapter's current count, and appends it. Tapping an item marks it read on the
 * server if it is unread, then opens BvCommentActiviry for it. A MyReceiver registered in onCreate
 * and unregistered in onDestroy rebuilds the whole screen when its mode-change callback fires.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.Notification;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_Notifaction_Activity extends Activity {

    private Context mContext;
    private ImageView mBack;
    private PullToRefreshListView mListView;
    private TextView mTitle_text;
    /**
     * Empty-state view, shown in place of the list when a refresh returns no items.
     */
    private RelativeLayout mNofac_layout;
    private View.OnClickListener mListener;
    /**
     * Replaced by a new, empty adapter on every fillDate call, including the rebuild after a mode
     * change.
     */
    private NotifactionAdapter mAdapter;
    /**
     * Spinner in the title bar; its rotation is cleared when a request succeeds, fails or
     * finishes, or when there is no connection.
     */
    private ImageView mLoading_img;
    private MyReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPMananger.getInstance(this).getDayMode()) {
            setContentView(R.layout.bv_notification_activity);
        } else {
            setContentView(R.layout.bv_notification_activity_night);
        }
        // initView must come first, because fillDate uses mTitle_text and mListView, and the pull
        // handlers read mAdapter, which fillDate creates.
        initView();
        fillDate();
        initListener();
        initMyReciver();
    }
    public void initMyReciver(){
        mReceiver = new MyReceiver();
        mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
            @Override
            public void doInModeChangeCallBack() {
                if(SharedPMananger.getInstance(BV_Notifaction_Activity.this).getDayMode()){
                    setContentView(R.layout.bv_notification_activity);
                }else{
                    setContentView(R.layout.bv_notification_activity_night);
                }
                initView();
                fillDate();
                initListener();
            }
        });
        // The receiver is registered with its own filter; the matching unregisterReceiver call is
        // in onDestroy.
        registerReceiver(mReceiver, mReceiver.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {
        mContext = this;
        mNofac_layout = (RelativeLayout) findViewById(R.id.bv_noNotifac_layout);
        mBack = (ImageView) findViewById(R.id.bv_title_back);
        mLoading_img = (ImageView) findViewById(R.id.bv_title_rightloading_image);
        Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.bv_loading_rotate);
        mLoading_img.setAnimation(anim);
        mTitle_text = (TextView) findViewById(R.id.bv_title_text);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);
        // Both pull directions start enabled; each response later narrows or restores this.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNotifactionList(10, 0, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset equals the number of rows already loaded; for example, with 20 rows,
                // the request asks for 10 items starting at 20 and appends them.
                getNotifactionList(10, mAdapter.getCount(), false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The clicked position is one higher than the adapter index, so one is subtracted
                // to find the notification.
                Notification nt = mAdapter.getItem(pos - 1);
                // Only items whose is_read is "0" trigger clearRead. The local item is not
                // changed, so the row keeps its unread colour until the list is reloaded.
                if(nt.getIs_read().equals("0")){
                    clearRead(nt.getN_id());
                }
                nt.getType();
                Intent intent = new Intent();
                // The entry id and the object id are passed as the entry to open and the comment
                // position within it.
                intent.putExtra("com.evmerel.KEY_ENTRY_ID",nt.getEntry_id());
                intent.putExtra("com.evmerel.KEY_COMMENT_POSITION",nt.getObject_id());
                intent.setClass(mContext,BvCommentActiviry.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 设置为已读
     * @param id
     */
    private void clearRead(String id){
        // The response is not used; both handlers only call the superclass.
        BVHttpAPIControl.newInstance().clearNotifications(mContext, id, true, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
            }
        });
    }

    private void fillDate() {
        mTitle_text.setText("通知中心");
        mAdapter = new NotifactionAdapter();
        mListView.setAdapter(mAdapter);
        // The first page is requested right after the new adapter is attached, with offset 0 and
        // refresh set.
        getNotifactionList(10, 0, true);
    }


    private void initListener() {
        // Only the back button is handled; other ids fall through to default.
        mListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bv_title_back:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        };
        mBack.setOnClickListener(mListener);
    }

    /**
     * 获取通知中心列表
     */
    private void getNotifactionList(int limit, final int offset, final boolean isrefresh) {
        // With no connection, no request is sent: the spinner stops, a toast is shown and the pull
        // state is reset.
        if (NetWorkUtils.isConnectInternet(mContext)) {
            // The TypeToken keeps the generic BvData<Notification> type so that BvHttpRequset can
            // parse the response into it.
            Type tp = new TypeToken<BvData<Notification>>() {
            }.getType();

            BVHttpAPIControl.newInstance().getNoticeList(mContext, limit, offset, new BvHttpRequset<BvData<Notification>>(tp, new HttpAsyncListene<BvData<Notification>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BvData<Notification> t) {
                    mLoading_img.clearAnimation();
                    List<Notification> items = t.getItems();
                    mListView.onRefreshComplete();
                    // A page of fewer than 10 items means the end has been reached, so only
                    // pulling down stays enabled. For example, 7 items disable pull-up, while a
                    // full page of 10 re-enables both directions. The 10 here matches the limit
                    // every caller passes.
                    if (items.size() < 10) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // On refresh the old rows are cleared before the new page is appended, so the
                    // list holds only the latest first page.
                    if (isrefresh) {
                        mAdapter.clean();
                    }
                    mAdapter.setLists(items);

                    // The empty state appears only when a refresh returns zero items; an empty
                    // pull-up page just leaves the list as it is.
                    if (t.getItems().size() == 0&& isrefresh) {
                        mLoading_img.clearAnimation();
                        mListView.setVisibility(View.GONE);
                        mNofac_layout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(ErrorObject e) {
                    // On failure the adapter keeps its rows; only the pull state and the spinner
                    // are reset.
                    mListView.onRefreshComplete();
                    mLoading_img.clearAnimation();

                }

                @Override
                public void onFinish() {
                    // Runs the same cleanup as onFailure, so the pull state and spinner are reset
                    // however the request ends.
                    mListView.onRefreshComplete();
                    mLoading_img.clearAnimation();
                }
            }));
        } else {
            mLoading_img.clearAnimation();
            ApplicationUtil.showToastInLogin("网络连接失败");
            mListView.onRefreshComplete();
        }
    }

    /**
     * Holds every notification loaded so far, in arrival order, across pages.
     */
    class NotifactionAdapter extends BaseAdapter {

        private List<Notification> lists = new ArrayList<Notification>();

        public List<Notification> getLists() {
            return lists;
        }

        /**
         * Appends to the list rather than replacing it, then notifies the list.
         */
        public void setLists(List<Notification> lists) {
            this.lists.addAll(lists);
            notifyDataSetChanged();
        }

        /**
         * Clears without notifying; in getNotifactionList it is always followed by setLists, which
         * sends the notification.
         */
        public void clean() {
            lists.clear();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Notification getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Recycled rows are reused as they are, and only newly inflated rows take the layout
            // for the current day or night mode.
            if (convertView != null) {
                view = convertView;
            } else {
                if (SharedPMananger.getInstance(mContext).getDayMode()) {
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.notifaction_listview_item, null);
                } else {
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.notifaction_listview_item_night, null);
                }

            }
            Notification nt = lists.get(position);
            TextView msg_text = (TextView) view
                    .findViewById(R.id.bv_notifactionMsg_textview);
            TextView screen_text = (TextView) view.findViewById(R.id.bv_notifaction_screenname_text);
            TextView content_text = (TextView) view.findViewById(R.id.bv_notifation_content_text);
            // In day mode, unread rows get rgb(56,56,56) text and read rows the lighter
            // rgb(158,158,158); in night mode the colour from the layout is left as it is.
            if(nt.getIs_read().equals("0")){
                if (SharedPMananger.getInstance(mContext).getDayMode()) {
                    msg_text.setTextColor(Color.rgb(56, 56, 56));
                }
            }else{
                if (SharedPMananger.getInstance(mContext).getDayMode()) {
                    msg_text.setTextColor(Color.rgb(158, 158, 158));
                }
            }
            msg_text.setText(nt.getMsg());

            String screen_name = nt.getScreen_name();
            // Visibility is set in both branches because a recycled row may still carry the state
            // of its previous item.
            if(screen_name==null||screen_name.equals("")){
                screen_text.setVisibility(View.GONE);
            }else{
                screen_text.setVisibility(View.VISIBLE);
                screen_text.setText(nt.getScreen_name()+"：");
            }
            content_text.setText(nt.getTitle());
            return view;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same resume bookkeeping as the login screen: when isZhendian is true, the saved time and
        // the start time are both reset to now.
        if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
        }
        MobclickAgent.onPageStart("NotifactionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedReadManager.getInstance(BV_Notifaction_Activity.this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("NotifactionActivity");
        MobclickAgent.onPause(this);
    }
}
