/*
 * Shows one list of navigation entries for a message type, followed by a paged list of "review"
 * messages, with pull-down refresh and scroll loading. A load starts in loadNavigation. It fetches
 * up to 10 navigation entries, drops any whose latest notification has null data, replaces the
 * list with the rest, then resets offset and calls loadMessages. Each loadMessages call appends
 * one page of messages and raises offset by the rows it got, so offset counts message rows only.
 * The loading and loadingMore flags mark a navigation or message request in flight, and loadMore
 * and loadMessages return early while they are set.
 */
package com.evmerel.android.app.fragment.mine.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.MessageAdapter;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.bean.MessageNavBean;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.mine.MessagePresenter;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseNoStatusBarFragment implements OperatorView, LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.id_title_bar)
    RelativeLayout mTitleBar;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.right_image)
    ImageView mRight;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.id_no_content_linear)
    NestedScrollView noContentLinear;

    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmtpyLayout;

    /**
     * Built with this fragment as its LoadFunction. The scroll and touch listeners call its
     * autoLoad, and request callbacks stop its refreshing state.
     */
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Paging position for message requests. It is reset to 0 before each navigation load, raised
     * by each message page's size, and also sent as the navigation request's offset.
     */
    private int offset = 0;

    /**
     * Read from the arguments. It is passed only to the navigation request, because messages are
     * always requested as "review".
     */
    String type = "";

    /**
     * 列表项
     */
    private final List<Object> items = new ArrayList<>();

    private MessageAdapter adapter;

    private MessagePresenter presenter;
    /**
     * True from the start of loadNavigation until any of its four callbacks runs.
     */
    boolean loading = false;
    /**
     * True while a message request is out. Every message callback clears it.
     */
    boolean loadingMore = false;


    /**
     * The type is stored in the arguments, and onChildCreateView reads it back with "" as the
     * default.
     */
    public static MessageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

    }

    /**
     * Skips while navigation is loading, because the success, empty and net-error callbacks of
     * loadNavigation each call loadMessages themselves.
     */
    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loadMessages();
    }

    /**
     * Removes entries in place through the iterator. For example, entries A, B and C where B's
     * latest_notify data is null leave A and C. It also stops both refresh indicators before the
     * subscriber sees the result. If getLatest_notify() itself returns null, the call throws, and
     * the chain goes to onError.
     */
    private TResultList<MessageNavBean> filterMessages(TResultList<MessageNavBean> resultList) throws Throwable {
        List<MessageNavBean> messageNavBeans = resultList.getResultData();
        Iterator<MessageNavBean> iterator = messageNavBeans.iterator();
        while (iterator.hasNext()) {
            MessageNavBean messageNavBean = iterator.next();
            // 过滤掉 latest_notify 的 data 为空的项
            if ((messageNavBean.getLatest_notify().getData() == null)) {
                iterator.remove();
            }
        }
        resultList.setResultData(messageNavBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerViewUtil.stopRefreshing();
        return resultList;
    }
    /**
     * Requests 10 navigation entries at the current offset, which every caller sets to 0 first.
     * The chain is tied to the host context's lifecycle, so getContext() must be a LifecycleOwner
     * or the cast throws.
     */
    public void loadNavigation(String type){
        // Set before the request so that loadMore waits until a callback clears it.
        loading = true;
        Map<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(10));
        map.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class)
                .getMessageNavByType(type, map)
                .map(resultList -> {
                    return filterMessages(resultList);
                })
                .to(RxLife.to((LifecycleOwner) getContext()))
                .subscribe(new BaseSubscriberV2<TResultList<MessageNavBean>>() {
                    @Override
                    public void onSuccess(TResultList<MessageNavBean> object) {
                        super.onSuccess(object);
                        mEmtpyLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // 显示列表
                        List<MessageNavBean> articles = object.getResultData();
                        // A successful result replaces every row, message rows included, with the
                        // filtered entries.
                        items.clear();
                        items.addAll(articles);
                        // With offset 0 the whole list is redrawn. Otherwise the rows starting at
                        // offset are marked as changed.
                        if (offset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeChanged(offset, articles.size());
                        }
                        // Reset so the message page that follows starts at 0 and is appended after
                        // the navigation rows. For example, 3 entries plus 10 messages give 13
                        // rows and an offset of 10.
                        offset = 0;
                        loadMessages();
                        loading = false;
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty navigation result still clears the list and loads messages, so
                        // messages appear without navigation rows.
                        offset =0;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadMessages();
                        loading = false;

                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // A network failure is handled like an empty result: the list is cleared
                        // and messages are loaded alone.
                        offset =0;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadMessages();
                        loading = false;
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        // A plain error loads no messages. Only the loading flag is cleared.
                        super.onError(e);
                        loading = false;
                    }

                });
    }

    @Override
    protected View onChildCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        // Hides the layout's title bar. The back view still gets a click listener further down.
        mTitleBar.setVisibility(View.GONE);
        // 设置 RecyclerView 的 布局样式
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // Needs the bound views, so it comes after ButterKnife.bind, and the adapter receives it
        // next.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // 手动触发.
        mSwipeRefreshLayout.setRefreshing(true);

        adapter = new MessageAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        // 设置显示的ITEM
        adapter.setList(items);

        mRecyclerView.setAdapter(adapter);

        // Attached before loadNavigation, because its callbacks call loadMessages, which uses the
        // presenter.
        presenter = new MessagePresenter();
        presenter.attachView(this, getActivity());

        // Read before the first load so that the navigation request uses the passed type.
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
        }

        loadNavigation(type);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });


        // Returns false so the list still handles the touch for normal scrolling, while autoLoad
        // is checked on every touch as well as on scroll.
        mRecyclerView.setOnTouchListener((view1, motionEvent) -> {
            recyclerViewUtil.autoLoad();
            return false;
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // 下拉刷新
            offset = 0;
            // Offset and the helper's state are reset before reloading from navigation.
            recyclerViewUtil.resetState();
            loadNavigation(type);
        });

        // Back calls the base fragment's dismiss().
        view.findViewById(R.id.back).setOnClickListener(v->{
            dismiss();
        });
        return view;
    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Time, in epoch milliseconds, of the last message request that passed the 500 ms guard. The
     * starting value of 0 lets the first call through.
     */
    long lastLoadTime = 0;

    /**
     * Requests one page of "review" messages at offset through the presenter, tied to this
     * fragment's lifecycle. A call returns early while a request is out or within 500 ms of the
     * last accepted call. For example, after a call accepted at 10000, a call at 10300 returns and
     * one at 10600 proceeds.
     */
    public void loadMessages() {
        if (loadingMore) {
            return;
        }

        // 500 毫秒内不重复请求
        if (System.currentTimeMillis() - lastLoadTime > 500)
            lastLoadTime = System.currentTimeMillis();
        else
            return;
        // Set only after both guards pass, so a dropped call leaves the flag and lastLoadTime as
        // they were.
        loadingMore = true;

        presenter.requestMessages(offset,"review")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriberV2<TResultList<MessageBean>>() {

                    @Override
                    public void onSuccess(TResultList<MessageBean> object) {
                        super.onSuccess(object);
                        LogUtils.logError("MessageFragment", "onSuccess");
                        mSwipeRefreshLayout.setRefreshing(false);
                        mEmtpyLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // 显示列表
                        List<MessageBean> articles = object.getResultData();
                        // Appended after the rows already listed, navigation rows included.
                        items.addAll(articles);
                        recyclerViewUtil.stopRefreshing();
                        if (offset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // The inserted range starts at the old list size. For example, 13 rows
                            // after adding 5 gives positions 8 to 12.
                            adapter.notifyItemRangeInserted(items.size() - articles.size(), articles.size());
                        }
                        // Counts message rows only. With 3 navigation rows and 10 messages, offset
                        // becomes 10 while the list holds 13 rows.
                        offset += articles.size();
                        loadingMore = false;
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        LogUtils.logError("MessageFragment", "onEmpty");
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The empty view appears only when no rows remain. Navigation rows alone
                        // keep the list visible.
                        if(items.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            noContentLinear.setVisibility(View.VISIBLE);
                            mEmtpyLayout.applyOptions(new EmptyOrNetErrorView.Builder()
                                    .withNoContentText("暂时没有通知")
                                    .withNoContentSrcRes(R.drawable.ic_no_collection));
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noContentLinear.setVisibility(View.GONE);
                        }
                        recyclerViewUtil.stopRefreshing();
                        // Empty and load-all outcomes report completion to the helper. Network
                        // failures do not.
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        LogUtils.logError("MessageFragment", "onLoadAll");
                        mSwipeRefreshLayout.setRefreshing(false);
                        recyclerViewUtil.stopRefreshing();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        LogUtils.logError("MessageFragment", "onNetError");
                        mSwipeRefreshLayout.setRefreshing(false);
                        if(items.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            noContentLinear.setVisibility(View.VISIBLE);
                            // The retry button reloads from navigation, not only this message
                            // page.
                            mEmtpyLayout.showNetErrorFull(View.GONE, this::retry);
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noContentLinear.setVisibility(View.GONE);
                        }

                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        super.onError(e);
                        LogUtils.logError("MessageFragment", "onError:" + e.toString());
                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }

                    // Restarts the whole load: offset is set to 0, the helper is reset, and then
                    // navigation loads, which in turn reloads messages.
                    private void retry() {
                        offset = 0;
                        recyclerViewUtil.resetState();
                        loadNavigation(type);
                    }
                });
    }
}
