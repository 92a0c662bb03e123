/*
 * Loads a mixed feed of question groups, top groups and discount events, turns each raw JSON entry
 * into a typed bean, and shows the result in a RecyclerView with pull-to-refresh. initData
 * requests the feed on an IO thread and runs parseResultList there, so JSON parsing stays off the
 * main thread. On the main thread it refills, in place, the items list that the adapter also
 * holds. The title-bar flag is read from the arguments in onCreate, before onChildCreateView uses
 * it. EventBus events about login, wallet and purchases trigger a redraw, a charge prompt or a
 * reload.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.question.QuestionListAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.bean.question.TopGroup;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.UsuallySuccessEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class QuestionListFragment extends BaseFragment {
    /**
     * Same list instance handed to the adapter at construction; onNext clears and refills it
     * rather than replacing it, so the adapter keeps seeing the current data.
     */
    final List<Object> items = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_right_text)
    TextView mRightText;
    /**
     * Created in onChildCreateView; the EventBus handlers and the success callback use it
     * afterwards.
     */
    QuestionListAdapter adapter;
    /**
     * Set in onCreate from the "has_title_bar" argument; decides both the title bar visibility and
     * whether setStatusBar runs.
     */
    private boolean showTitleBar;

    /**
     * 根据 item_type 将 json 解析为对应的 java 类
     * 并进行组合处理
     */
    private void parseItem(Gson gson, String jsonItem, List<Object> items) {
        // A null entry adds nothing to the list.
        if (jsonItem == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonItem);
            // getString throws JSONException when item_type is absent; the catch below then drops
            // only this entry, and the remaining entries are still parsed by the caller's loop.
            String itemType = jsonObject.getString("item_type");
            if ("topic_top_group".equals(itemType)) {
                TopGroup topGroup = gson.fromJson(jsonItem, TopGroup.class);
                // topGroup.getItems()这个地方取出来，他不是类型化的数据，
                // 如果跟gson序列化一次反系列化一次，就能变成类型化的数据了
                int n = topGroup.getItems().size();
                List<Object> bindItems = new ArrayList<>();
                List<Object> topGroupItems = topGroup.getItems();
                for (int i = 0; i < n; ++i) {
                    String itemJson = gson.toJson(topGroupItems.get(i));
                    int mold = -1;
                    // A child without item_type throws here; because the catch is outside the
                    // loop, the whole top group is dropped, not just that child.
                    JSONObject jsonObject1 = new JSONObject(itemJson);
                    String itemType1 = jsonObject1.getString("item_type");
                    // Maps the child type to a parse target: audio_topic→0 (Question), audio→1
                    // (Audio), tmtpro_report→2 (Report), audio_special→3 (AudioSpecial); any other
                    // type leaves mold at -1 and falls to the Ad default.
                    switch (itemType1) {
                        case "audio_topic":
                            mold = 0;
                            break;
                        case "tmtpro_report":
                            mold = 2;
                            break;
                        case "audio":
                            mold = 1;
                            break;
                        case "audio_special":
                            mold = 3;
                    }
                    Object question = null;
                    switch (mold) {
                        case 0:
                            question = gson.fromJson(itemJson, Question.class);
                            break;
                        case 1:
                            question = gson.fromJson(itemJson, Audio.class);
                            break;
                        case 2:
                            question = gson.fromJson(itemJson, Report.class);
                            break;
                        case 3:
                            Logger.logError("TAG", itemJson);
                            question = gson.fromJson(itemJson, AudioSpecial.class);
                            break;
                        default:
                            // 其他类型按广告解析
                            question = gson.fromJson(itemJson, Ad.class);
                    }
                    bindItems.add(question);
                }
                // Replaces the untyped children with the typed beans, so the adapter receives
                // concrete classes inside the group.
                topGroup.setItems(bindItems);
                items.add(topGroup);
            } else if ("discount_event".equals(itemType)) {
                DiscountEvent discountEvent = gson.fromJson(jsonItem, DiscountEvent.class);
                items.add(discountEvent);
            } else {
                // Any item_type not matched above is parsed as a QuestionGroup, and the group is
                // kept only when isSupportType() returns true; unsupported groups vanish silently.
                QuestionGroup questionGroup = gson.fromJson(jsonItem, QuestionGroup.class);
                if (questionGroup.isSupportType()) {
                    items.add(questionGroup);
                }
            }
        } catch (Exception e) {
            // Any JSON or Gson failure drops just this entry instead of failing the whole feed.
            e.printStackTrace();
        }
    }

    /**
     * 解析数据请求过来的 TResultList
     * 将每一项 json 解析为对应的类型
     * 最终解析出来一份数据列表 返回回来
     */
    private TResultList<Object> parseResultList(TResultList result) throws Throwable {
        // Runs inside the map step of initData on the IO thread. It builds a fresh typed list and
        // stores it back into the same result object, so the returned TResultList is the input
        // object. A null or non-list result data throws here, and Rx delivers that to onError.
        List<Object> items = new ArrayList<>();
        int n = ((List<Object>)result.getResultData()).size();
        Gson gson = JsonUtil.getGson();
        for (int i = 0; i < n; ++i) {
            // Each element is serialized back to a JSON string, so parseItem can read item_type
            // with JSONObject and then let Gson target the matching class.
            String jsonItem = gson.toJson(((List<Object>)result.getResultData()).get(i));
            parseItem(gson, jsonItem, items);
        }
        result.setResultData(items);
        return result;
    }

    /**
     * onCreate reads "has_title_bar" through getArguments(), so the fragment relies on this
     * factory to supply its arguments.
     */
    public static QuestionListFragment newInstance(boolean showTitleBar) {
        QuestionListFragment questionListFragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_title_bar", showTitleBar);
        questionListFragment.setArguments(bundle);
        return questionListFragment;
    }

    /**
     * Dismisses whichever fragment is last on the hosting BaseActivity's stack, which is expected
     * to be this one while its back button is visible.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any @BindView field is touched below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; the @Subscribe handlers receive events only
        // between these two calls.
        EventBusHelper.registerSafely(this);
        if (showTitleBar) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitle.setText(getContext().getString(R.string.question_72_new));
            mRightText.setText("我的课程");
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
            mRightText.setOnClickListener(v -> {
                openMyCourse(v);
            });
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        // The adapter shares the items field, so later in-place updates plus notifyDataSetChanged
        // are enough to refresh it.
        adapter = new QuestionListAdapter(getContext(), items);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The first load happens at view creation, and every pull-to-refresh repeats the same
        // request.
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });
        return view;
    }

    private void openMyCourse(View v) {
        // Opened through the host activity's startFragment under the "MyCourseFragment" tag.
        MyCourseFragment fragment = MyCourseFragment.newInstance(true);
        ((BaseActivity)getContext()).startFragment(fragment, "MyCourseFragment");
    }

    public void initData() {
        // Image sizes are sent with the request, so the server can return images sized for this
        // screen. Six keys are stored, and 9 is only the initial capacity.
        HashMap<String, String> imageSizeParams = new HashMap<>(9);
        int dp200 = DensityUtil.dpToPxWithContext(getActivity(), 200.0f);
        // A 200dp-wide 16:9 size, using integer math; at 2x density dp200 = 400px, so the height
        // is 9*400/16 = 225 and the spec covers 400 by 225.
        String reportImageSize = DensityUtil.buildPairSpecOf(dp200, 9 * dp200 / 16);
        String verticalCoverSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getActivity(), 100.0f), DensityUtil.dpToPxWithContext(getContext(), 100.0f));
        // A full-width banner at a 750:180 ratio; a 1080px-wide screen gives 180*1080/750 = 259
        // after integer division.
        String discountEventSize = DensityUtil.buildPairSpecOf(
                DensityUtil.screenWidth(), 180 * DensityUtil.screenWidth() / 750
        );
        imageSizeParams.put("topic_top_group_image_size", DensityUtil.build16x9Spec());
        imageSizeParams.put("topic_image_size", DensityUtil.build16x9Spec());
        imageSizeParams.put("topic_cover_image_size", verticalCoverSize);
        imageSizeParams.put("report_image_size", reportImageSize);
        imageSizeParams.put("audio_vertical_cover_image_size", verticalCoverSize);
        imageSizeParams.put("discount_event_image_size", discountEventSize);
        // The request runs on IO, parsing runs on IO, results arrive on the main thread, and
        // RxLife ties the subscription to this fragment's lifecycle so callbacks stop once it
        // ends.
        Api.createRX(QuestionService.class).getQuestionList(imageSizeParams)
                .subscribeOn(Schedulers.io())
                .map(tResultList -> parseResultList(tResultList))
                .observeOn(AndroidSchedulers.mainThread())
                // apply the life cycle
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Object>>() {
                    @Override
                    public void onNext(TResultList<Object> result) {
                        super.onNext(result);
                        // Clears the list before adding, so a refresh replaces the old feed
                        // instead of appending to it.
                        items.clear();
                        items.addAll(result.getResultData());
                        adapter.setData(items, QuestionListFragment.this);
                        adapter.notifyDataSetChanged();
                        // Stops the spinner on success; onError below does the same, so a failed
                        // refresh does not leave the spinner running.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onChildCreateView, which reads showTitleBar to configure the title bar.
        showTitleBar = getArguments().getBoolean("has_title_bar");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        // 只有显示标题栏时才设置状态栏
        if (showTitleBar) {
            super.setStatusBar();
        }
    }

    @Subscribe
    public void updateLoginState(ActionEvent e) {
        // Login or logout only rebinds the rows, since their state depends on the user. A
        // low-balance event opens the charge flow only when this fragment is topmost, so a hidden
        // instance stays quiet. A successful purchase reloads the whole feed.
        if ("login_success".equals(e.getAction()) || "logout_success".equals(e.getAction())) {
            adapter.notifyDataSetChanged();
        } else if ("wallet insufficient balance".equals(e.getAction())
                && (((BaseActivity)getActivity()).getLastFragment() instanceof QuestionListFragment)) {
            BuyUtil.charge(getContext());
        } else if ("buy success".equals(e.getAction())) {
            initData();
        }
    }

    @Subscribe
    public void buy5MinutesOneYearSuccess(UsuallySuccessEvent e) {
        // Only a value of 1 triggers a reload; other values are ignored.
        if (e.getValue() == 1) {
            initData();
        }
    }
}
