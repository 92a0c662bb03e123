/*
 * Builds a screen with a two-column grid of eight fixed entries, a title bar, a notice strip and a
 * text flipper fed by the server. When the view is created it requests the first ten dynamics into
 * the shared dynamicList and starts a two-view ViewFlipper that rewrites its hidden view after
 * each in-animation, so the list cycles. It also requests at most one bulletin from the last seven
 * days and shows it in a dialog unless the stored key for this user and publish time matches. The
 * title bar's look depends on isTab, read from the arguments in onCreate, and on hasTitle, which
 * only takes effect if setHasTitle is called before the view is created.
 */
package com.evmerel.android.app.fragment.pro;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.HomeFullScreenExoPlayerActivity;
import com.evmerel.android.app.adapter.pro.ProAdapter;
import com.evmerel.android.app.bean.pro.Bulletin;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.mine.CreditChargeFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.DividerGridItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onChildCreateView, so these views are null before the view
     * exists.
     */
    @BindView(R.id.fragment_pro)                    RelativeLayout mTitleBar;
    @BindView(R.id.back)                            ImageView mBack;
    @BindView(R.id.title)                           TextView title;
    @BindView(R.id.recyclerView)                    RecyclerView mRecyclerView;
    @BindView(R.id.layout_notice)                   LinearLayout mNoticeLayout;
    @BindView(R.id.view_flipper)                    ViewFlipper mViewFlipper;


    /**
     * Cleared and refilled on each dynamics response; showDynamicFlipper receives this same list,
     * so the flipper's listener reads whatever it currently holds.
     */
    List<Dynamic> dynamicList = new ArrayList<>();

    private boolean isTab = false;
    private boolean hasTitle = true;

    /**
     * Paired by index with iconRes, so both arrays must keep the same length (eight each) for
     * ProAdapter to match every title with its icon.
     */
    String[] titles = {"创投数据","前沿书库","精彩课件","在线课堂","线下活动","研究报告","专业内参","敬请期待"};
    int[] iconRes = {R.drawable.ic_data_base,R.drawable.ic_book_store,R.drawable.ic_course,R.drawable.ic_online_course
    ,R.drawable.ic_offline_activities,R.drawable.ic_report, R.drawable.ic_internal_reference,R.drawable.ic_expectation};
    ProAdapter mAdapter;

    /**
     * In the full-screen player activity the back press is delegated to that activity; otherwise
     * the host is cast to BaseActivity and its top fragment is dismissed.
     */
    @OnClick(R.id.back)
    public void back(){
        if (getActivity() instanceof HomeFullScreenExoPlayerActivity) {
            ((HomeFullScreenExoPlayerActivity)getActivity()).clickWebViewBack();
        } else {
            ((BaseActivity) getContext()).getLastFragment().dismiss();
        }
    }

    /**
     * Requests the first page (offset 0, limit 10) of dynamics and hands the result to the
     * flipper.
     */
    public void getDynamicList(){

        Map<String, String> queryMap = new HashMap<String, String>(2);
        queryMap.put("offset", "0");
        queryMap.put("limit", "10");
        Api.createRX(ProService.class).getDynamicList( queryMap).subscribe(new BaseSubscriber<ResultList<Dynamic>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResultList<Dynamic> dynamicList) {
                super.onNext(dynamicList);
                // A response that arrives after the view is destroyed is dropped, so the views of
                // a gone layout are not touched.
                if (getView() == null) {
                    return;
                }
                ProFragment.this.dynamicList.clear();
                ProFragment.this.dynamicList.addAll(dynamicList.getResultData());
                showDynamicFlipper(ProFragment.this.dynamicList);
            }

        });

    }
    /**
     * The start time is now minus seven days, and limit 1 means at most one bulletin is
     * considered.
     */
    private  void loadBulletin(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);
        date = calendar.getTime();
        Map<String, String> queryMap = new HashMap<String,String >(3);
        queryMap.put("time_start", String.valueOf(DateUtil.getTimestamp(date)));
        queryMap.put("offset", String.valueOf(0));
        queryMap.put("limit", String.valueOf(1));
        Api.createRX(ProService.class).getBulletinList(queryMap).subscribe(new BaseSubscriber<Result<Object>>(){
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                String json = JsonUtil.toJson(objectResult.getResultData());
                // The result is turned back into JSON text; "{}" means nothing to show, otherwise
                // the text is read as an array and its first element is used. An empty array or
                // non-array text makes the JSONArray calls throw JSONException, which is only
                // logged.
                if(!"{}".equals(json)){
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        JSONObject jsonObject= (JSONObject) jsonArray.get(0);
                        Bulletin bulletin = gson.fromJson(String.valueOf(jsonObject),Bulletin.class);
                        // The key is the last user guid followed by the publish time, so guid "u1"
                        // and time 1700000000 give "u11700000000"; the dialog appears only when
                        // this differs from the stored value.
                        String uniqueKey = AppPreferences.getInstance().getLastUserGuid() + bulletin.getTime_published();
                        String newBulletinTime = AppPreferences.getInstance().getNewBulletinTime();
                        if (!uniqueKey.equals(newBulletinTime)) {
                            BulletinDialogFragment.newInstance(bulletin).show(((Activity)getContext()).getFragmentManager(), CreditChargeFragment.class.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * isTab is stored as a Serializable Boolean, which onCreate reads back with getBoolean;
     * onCreate reads the arguments without a null check, so build the fragment through this
     * factory.
     */
    public static ProFragment newInstance(boolean isTab) {
        ProFragment fragment=new ProFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("isTab",isTab);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTab=getArguments().getBoolean("isTab");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro, null);
        ButterKnife.bind(this,view);

        // As a tab the bar is blue with the back button hidden; otherwise it is white with the
        // back button shown.
        if (hasTitle) {
            if(isTab){
                mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.businessvalue_blue));
                title.setText("PRO");
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mBack.setVisibility(View.GONE);
            }else{
                mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.font_color_black));
                title.setText("专业版");
                mBack.setVisibility(View.VISIBLE);
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        //gridLayout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mAdapter = new ProAdapter(getContext(),iconRes,titles);
        mRecyclerView.setAdapter(mAdapter);

        // Both requests run each time the view is created, not just once per fragment.
        getDynamicList();
        loadBulletin();
        mNoticeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View debouncedClickView) {
                // An empty user unique key counts as logged out, which starts login verification
                // instead of opening the notice list.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
                }else{
                    NoticeFragment noticeFragment = new NoticeFragment();
                    ((BaseActivity)getContext()).startFragment(noticeFragment, NoticeFragment.class.getName());
                }
            }
        });

        return view;
    }

    /**
     * 动态滚动更新
     */
    private void showDynamicFlipper(final List<Dynamic> dynamicList){

        // An empty list adds no views. Otherwise two views are added: item 0 and item 1 % size, so
        // with a single item both show item 0.
        if (dynamicList.isEmpty()) {
            return;
        }
        View view1= View.inflate(getActivity(), R.layout.item_flipper, null);
        TextView dynamic1=view1.findViewById(R.id.textview_dynamic);
        dynamic1.setText(buildDynamicTitle(dynamicList.get(0)));
        mViewFlipper.addView(view1);
        View view2=View.inflate(getActivity(), R.layout.item_flipper, null);
        TextView dynamic2=view2.findViewById(R.id.textview_dynamic);
        dynamic2.setText(buildDynamicTitle(dynamicList.get(1 % dynamicList.size())));
        mViewFlipper.addView(view2);

        // Held in an array so the listener can change it; it holds the index of the last item
        // placed in a view, which is 1 after the two initial views.
        final int[] i = {1};
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.out_from_top);
        mViewFlipper.setInAnimation(in);
        mViewFlipper.setOutAnimation(out);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int index = mViewFlipper.getDisplayedChild();
                i[0]++;
                int newChild = i[0] %dynamicList.size();
                // After a flip, child 1 - index is the hidden one, so it gets the next item. With
                // three items: views show 0 and 1; the flip to child 1 makes i 2 and writes item 2
                // into child 0; the next flip makes i 3 and writes item 0 into child 1. This
                // relies on the flipper holding exactly two children.
                TextView dynamic = mViewFlipper.getChildAt(1- index).findViewById(R.id.textview_dynamic);
                dynamic.setText(buildDynamicTitle(dynamicList.get(newChild)));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 拼接“栏目名-标题”，栏目名加粗着色
     */
    private SpannableStringBuilder buildDynamicTitle(Dynamic dynamic){

        // Uses the first column's title, so every dynamic needs at least one column. For name "AB"
        // and title "xyz" the text is "AB-xyz": bold and blue cover 0 to 2, and black covers 2 to
        // 6, which is the dash and the title up to the end.
        String name= dynamic.getColumn().get(0).getColumn_title();
        String title= dynamic.getTitle();
        SpannableStringBuilder mSpannableStringBuilder =new SpannableStringBuilder(name+"-"+title);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.BSD_blue_primary));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_black));
        mSpannableStringBuilder.setSpan(boldSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(colorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(colorSpan2, name.length(), name.length() + title.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableStringBuilder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    /**
     * The base status bar setup runs only when the title bar is shown.
     */
    @Override
    protected void setStatusBar() {
        if (hasTitle) {
            super.setStatusBar();
        }
    }
}
