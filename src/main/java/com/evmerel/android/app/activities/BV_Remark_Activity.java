/*
 * Shows one author's profile screen: a header with the author's name, title, avatar,
 * private-letter and weibo buttons, above a pull-to-refresh list of that author's posts and
 * comments loaded ten at a time. onCreate picks the day or night layout and then runs the setup
 * chain initLoading, initView, initListener and fillDate. initView builds the header and requests
 * the first page, and fillDate creates the adapter and requests the author's details. A MyReceiver
 * registered at creation reruns the same chain when the display mode changes, and it is
 * unregistered in onDestroy. Tapping a row opens the article or comment screen for that entry.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import com.evmerel.android.api.bean.basis.Accounts;
import com.evmerel.android.api.bean.basis.Author;
import com.evmerel.android.api.bean.basis.UserPublish;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.MailUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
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

public class BV_Remark_Activity extends Activity{

    private ImageView mBack;
    private RelativeLayout mLoading_layout,mGood_layout;
    private PullToRefreshListView mListView;
    private View mHeadView;
    private View.OnClickListener mListener;
    private TextView mTitle_text;

    /**
     * Author id read from the "author_id" intent extra in initView; every list and author-info
     * request is made for this id.
     */
    private String user_id;
    private TextView name_text,job_text,weibo_text;
    private ImageView user_img;
    private ListView refreshableListVieww;
    DisplayImageOptions build;
    private ImageLoader mImageLodaer;
    private UserpublishAdapter mAdapter;
    private RelativeLayout private_letter_btn,weibo_btn;
    private MyReceiver mReceiver;
    /**
     * Set true once author info arrives with an accounts object, and nothing sets it back to
     * false; the weibo button only acts while it is true.
     */
    private boolean isHaveWeibo = false;
    /**
     * Sina account link taken from the author's accounts and opened in the web page screen by the
     * weibo button.
     */
    private String weiboUrl = null;
    /**
     * Author email from the info response; while it is null the private-letter button does
     * nothing.
     */
    private String emailUrl = null;
    private ImageView weibo_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A day-mode flag of true picks the day layout and false picks the night one; the header,
        // list rows and receiver callback make the same choice.
        if(SharedPMananger.getInstance(this).getDayMode()){
            setContentView(R.layout.bv_remark_activity);

        }else {
            setContentView(R.layout.bv_remark_activity_night);
        }
        // The order matters: initListener attaches handlers to mBack and the header buttons that
        // initView and initHeadView look up, so it must run after initView.
        initLoading();
        initView();
        initListener();
        fillDate();
        initMyReciver();
    }

    /**
     * Registers a receiver for display-mode changes and pairs with unregisterReceiver in
     * onDestroy.
     */
    public void initMyReciver() {
        mReceiver = new MyReceiver();
        mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
            @Override
            public void doInModeChangeCallBack() {
                // setContentView replaces the whole view hierarchy, so every view field and the
                // adapter are rebuilt by rerunning the setup chain, which also fetches the first
                // page and the author info again.
                if(SharedPMananger.getInstance(BV_Remark_Activity.this).getDayMode()){
                    setContentView(R.layout.bv_remark_activity);
                }else {
                    setContentView(R.layout.bv_remark_activity_night);
                }
                initLoading();
                initView();
                initListener();
                fillDate();
            }
        });
        registerReceiver(mReceiver, mReceiver.getIntentFilter());
    }
    /**
     * Looks up the loading overlay and starts the rotate animation on its image; the overlay stays
     * visible until a list response arrives.
     */
    private void initLoading(){
        mLoading_layout = (RelativeLayout) findViewById(R.id.bv_loading_layout);
        ImageView loading_img = (ImageView) findViewById(R.id.bv_loading_img);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bv_loading_rotate);
        loading_img.setAnimation(anim);
    }
    private void initView(){
        user_id = getIntent().getStringExtra("author_id");
        mBack = (ImageView) findViewById(R.id.bv_title_back);
        mTitle_text = (TextView) findViewById(R.id.bv_title_text);
        mGood_layout = (RelativeLayout) findViewById(R.id.bv_remark_layout);
        mListView = (PullToRefreshListView) findViewById(R.id.bv_remark_listview);
        mListView.setVerticalScrollBarEnabled(false);
        // BOTH allows pull-down to reload from the start and pull-up to load the next page; the
        // list response may later narrow this.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        initHeadView();
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down asks for offset 0, limit 10, and passes isRefresh true so the
                // current rows are cleared before the new page is added.
                getUserpublishforletter(user_id,0,10,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows already loaded, so with 20 rows the request is
                // offset 20, limit 10, and the page is appended. A pull-up also re-requests the
                // author info.
                getUserpublishforletter(user_id,mAdapter.getCount(),10,false);
                getAuthorMessage();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are header views, not adapter items
                if(position>=2){
                    // The row position is shifted past the two header rows, so list position 5
                    // maps to adapter item 3.
                    UserPublish up = mAdapter.getItem(position-2);
                    // Entry ids of every post currently loaded are passed along with the chosen
                    // id, presumably so the article screen can move between them.
                    ArrayList<String> lists = mAdapter.getArticleLists();
                    if(up.getType().equals("post")){
                        Intent article = new Intent(BV_Remark_Activity.this,Bv_ArticleActivity.class);
                        Bundle bd = new Bundle();
                        bd.putStringArrayList("lists",lists);
                        article.putExtra("bundle",bd);
                        article.putExtra("com.evmerel.KEY_ENTRY_ID",up.getEntry_id());
                        startActivity(article);
                    }else if(up.getType().equals("comment")){
                        Intent comment_intent = new Intent(BV_Remark_Activity.this,BvCommentActiviry.class);
                        comment_intent.putExtra("com.evmerel.KEY_ENTRY_ID", up.getEntry_id());
                        comment_intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", up.getObject_id());
                        startActivity(comment_intent);
                    }
                }
            }
        });
    }
    private void initListener(){
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves all three clickable views and dispatches on the view
                // id.
                switch (v.getId()){
                    case R.id.bv_title_back:
                        finish();
                        break;
                    case R.id.bv_author_privateletter_layout:
                        if(emailUrl!=null){
                            MailUtil.requestToAuthor(BV_Remark_Activity.this, emailUrl);
                        }
                        break;
                    case R.id.bv_author_weibo_layout:
                        if(isHaveWeibo){
                            Intent weibo_intent = new Intent();
                            weibo_intent.setClass(BV_Remark_Activity.this, BVWebPageActivity.class);
                            weibo_intent.putExtra("com.evmerel.KEY_WEBPAGE_URL",weiboUrl);
                            startActivity(weibo_intent);
                        }
                        break;
                }
            }
        };
        mBack.setOnClickListener(mListener);
        weibo_btn.setOnClickListener(mListener);
        private_letter_btn.setOnClickListener(mListener);
    }

    /**
     * Holds the author's published items in load order; it appends on each page and clears only
     * when a refresh asks it to.
     */
    class UserpublishAdapter extends BaseAdapter{
        List<UserPublish> lists = new ArrayList<UserPublish>();

        public List<UserPublish> getLists() {
            return lists;
        }

        /**
         * Appends to the current rows rather than replacing them, then notifies the list so it
         * redraws.
         */
        public void setLists(List<UserPublish> lists) {
            this.lists.addAll(lists);
            notifyDataSetChanged();
        }
        /**
         * Clears without notifying, because in the shown code it is always followed by setLists,
         * which notifies.
         */
        public void clean(){
            lists.clear();
        }

        @Override
        public int getCount() {
            return lists.size();
        }
        /**
         * Collects the entry ids of the "post" items only, in list order; comments are skipped.
         */
        public ArrayList<String> getArticleLists(){
            ArrayList<String> list = new ArrayList<String>();
            for(UserPublish us:lists){
                if(us.getType().equals("post")){
                    list.add(us.getEntry_id());
                }
            }
            return list;
        }

        @Override
        public UserPublish getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps the day or night layout it was inflated with; only a fresh
            // inflate reads the current mode.
            View view = null;
            if(convertView!=null){
                view = convertView;
            }else {
                if(SharedPMananger.getInstance(BV_Remark_Activity.this).getDayMode()){
                    view = LayoutInflater.from(BV_Remark_Activity.this).inflate(R.layout.bv_userpublish_view, null);
                }else {
                    view = LayoutInflater.from(BV_Remark_Activity.this).inflate(R.layout.bv_userpublish_view_night, null);
                }

            }
            UserPublish up = lists.get(position);
            TextView title_text = (TextView) view.findViewById(R.id.bv_userpublish_titletext);
            TextView time_text = (TextView) view.findViewById(R.id.bv_userpublish_timetext);
            TextView headline_text = (TextView) view.findViewById(R.id.bv_userpublish_headline_textview);
            TextView content_text = (TextView) view.findViewById(R.id.bv_userpublish_content_text);
            String type = up.getType();
            String time = up.getTime_created();
            // A comment shows its headline line, and a post hides it. Any other type leaves the
            // title and headline as the view already had them.
            if(type.equals("comment")){
                title_text.setText("发表了评论");
                headline_text.setText(up.getHeadline());
                headline_text.setVisibility(View.VISIBLE);
            }else if(type.equals("post")){
                title_text.setText("发表一篇文章");
                headline_text.setVisibility(View.GONE);
            }
            // time_created holds seconds, so it is multiplied by 1000 for the millisecond Date:
            // "1400000000" becomes 1400000000000 ms. A non-numeric value makes parseLong throw
            // NumberFormatException.
            time_text.setText(DateUtils.formatDate(new Date(Long.parseLong(time) * 1000L)));
            content_text.setText(up.getEntry_title());
            return view;
        }
    }

    /**
     * Requests one page of the author's items, offset rows in, at most limit long. isRefresh
     * decides whether the adapter is cleared before the page is added.
     */
    private void getUserpublishforletter(final String user_id, int offset, int limit, final boolean isRefresh) {
        // The TypeToken keeps the generic type BvData<UserPublish> so the response can be parsed
        // into that shape.
        Type tp = new TypeToken<BvData<UserPublish>>(){}.getType();
        BVHttpAPIControl.newInstance().getUserpublishforletter(user_id, offset, limit, new BvHttpRequset<BvData<UserPublish>>(tp,new HttpAsyncListene<BvData<UserPublish>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BvData<UserPublish> data) {
                Log.e("true",data.toString());
                // The first successful page swaps the loading overlay for the content layout.
                mLoading_layout.setVisibility(View.GONE);
                mGood_layout.setVisibility(View.VISIBLE);
                List<UserPublish> items = data.getItems();
                mListView.onRefreshComplete();
                // A page shorter than the requested 10 means nothing more is left, so pull-up is
                // turned off. A full page sets the mode back to BOTH.
                if(items.size()<10){
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                if(isRefresh){
                    mAdapter.clean();
                }
                mAdapter.setLists(items);

            }

            @Override
            public void onFailure(ErrorObject error) {
                // A failed page hides the loading overlay but leaves the content layout as it was,
                // then shows a connection-failure toast.
                mListView.onRefreshComplete();
                mLoading_layout.setVisibility(View.GONE);
                ApplicationUtil.showToastInLogin("网络连接失败");
            }

            @Override
            public void onFinish() {
                // Stops the pull indicator again after success or failure.
                mListView.onRefreshComplete();
            }
        }));
    }

    /**
     * Prepares the image loader and the avatar display options, creates and attaches the empty
     * adapter, then requests the author's details.
     */
    private void fillDate() {
        mImageLodaer = ImageLoader.getInstance();
        // Avatars are drawn with a rounded-corner displayer of radius 90.
        build = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(90)).build();
        mAdapter = new UserpublishAdapter();
        mListView.setAdapter(mAdapter);
        getAuthorMessage();
    }
    /**
     * Inflates the day or night header, looks up its views and adds it as a header row of the
     * inner ListView, then requests the first page of items.
     */
    private void initHeadView(){
        if(SharedPMananger.getInstance(this).getDayMode()){
            mHeadView = LayoutInflater.from(this).inflate(R.layout.bv_remark_headview, null);
        }else {
            mHeadView = LayoutInflater.from(this).inflate(R.layout.bv_remark_headview_night, null);
        }

        name_text = (TextView) mHeadView.findViewById(R.id.bv_remark_authorname_text);
        job_text = (TextView) mHeadView.findViewById(R.id.bv_remark_authorjob_text);
        user_img = (ImageView) mHeadView.findViewById(R.id.bv_remarkuser_imageview);
        private_letter_btn = (RelativeLayout) mHeadView.findViewById(R.id.bv_author_privateletter_layout);
        weibo_btn = (RelativeLayout) mHeadView.findViewById(R.id.bv_author_weibo_layout);
        weibo_text = (TextView) mHeadView.findViewById(R.id.bv_author_weibo_text);
        weibo_img = (ImageView) mHeadView.findViewById(R.id.bv_author_weibo_image);
        // Placeholder text stays in place until addAuthorInfo overwrites it with the server's
        // values.
        name_text.setText("无作者任何信息");
        job_text.setText("无作者任何信息");
        refreshableListVieww = mListView.getRefreshableView();
        refreshableListVieww.addHeaderView(mHeadView);
        // The avatar view is sized to the default photo's intrinsic width and height, so a loaded
        // avatar shows at that same size.
        RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) user_img.getLayoutParams();
        Drawable db = getResources().getDrawable(R.drawable.default_photo);
        pa.width = db.getIntrinsicWidth();
        pa.height = db.getIntrinsicHeight();
        user_img.setLayoutParams(pa);
        getUserpublishforletter(user_id,0,10,true);
    }
    /**
     * Fetches the author's profile, and on success parses the body into an Author that
     * addAuthorInfo shows.
     */
    private void getAuthorMessage(){
        BVHttpAPIControl.newInstance().getAuthorInfo(this, user_id, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error,String content) {
                super.onFailure(error,content);
                // A timeout or a missing body produces no toast. Other failures show the message
                // parsed from the response body.
                if(content!=null && !content.equals("connection timed out")) {
                     ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                addAuthorInfo(JSONparseUtil.getAuthorInfo(content));
            }

        });
    }
    /**
     * Fills the title bar and header from the author and stores the email and weibo link used by
     * the header buttons.
     */
    private void addAuthorInfo(Author author){
        emailUrl = author.getEmail();
        mTitle_text.setText(author.getAuthor_name());
        name_text.setText(author.getAuthor_name());
        job_text.setText(author.getAuthor_title());
        // The avatar is only loaded when its URL is neither null nor empty; otherwise the view
        // keeps its default.
        if(author.getAuthor_avatar()!=null&&!author.getAuthor_avatar().equals("")){
            mImageLodaer.displayImage(author.getAuthor_avatar(),user_img,build);
        }
        Accounts account = author.getAccounts();
        // With no accounts object, the weibo button gets the "no weibo" image and muted colours
        // for the current mode, and isHaveWeibo keeps its value.
        if(account==null){
            weibo_img.setImageDrawable(getResources().getDrawable(R.drawable.weibo_no));
            if(SharedPMananger.getInstance(this).getDayMode()){
                weibo_text.setTextColor(Color.rgb(139, 199, 188));
                weibo_btn.setBackgroundColor(getResources().getColor(R.color.integralshop));
            }else {
                weibo_text.setTextColor(getResources().getColor(R.color.night_small));
                weibo_btn.setBackgroundColor(Color.rgb(38,69,63));
            }

        }else {
            isHaveWeibo = true;
            weiboUrl = account.getSina();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // When the RecordReadUtil isZhendian flag is set, the current time is stored both as a
        // saved time and as the start time.
        if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
        }
        // Reports the page start and the resume to the MobclickAgent analytics agent; onPause
        // reports the matching end.
        MobclickAgent.onPageStart("RemarkActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the moment the screen was left as the article read time.
        SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("RemarkActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initMyReciver so it does not outlive the activity.
        unregisterReceiver(mReceiver);
    }
}
