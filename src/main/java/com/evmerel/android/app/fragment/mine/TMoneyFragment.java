/*
 * Shows a paged, pull-to-refresh history of credit records under a title bar, in one of two modes
 * chosen by the status argument. CreditsPresenter.loadCredits fetches records from offset.
 * onSuccess either appends a list page to credits or, for the string "none", ends paging and may
 * show the empty view. RecyclerViewUtil calls loadMore on scroll or touch. offset both places the
 * next request and tells onSuccess whether a reply is a first page that replaces the list. An
 * event-bus subscription refreshes the adapter's top item after a charge.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.CreditsAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.CreditsBean;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.presenter.mine.CreditsPresenter;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TMoneyFragment extends BaseFragment implements OperatorView, LoadFunction {

    /**
     * Values for the status argument. TYPE_TMONEY shows the help icon, and any other value gets
     * the level title with no right icon.
     */
    public static final String TYPE_TMONEY = "TMoney";
    public static final String TYPE_LEVEL = "Level";
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmptyLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    NestedScrollView mNoContentLinear;

    private CreditsPresenter presenter;
    private CreditsAdapter adapter;
    private String status;
    private RecyclerViewUtil recyclerViewUtil;
    private final List<CreditsBean> credits = new ArrayList<>();
    /**
     * Count of records received so far. A value of 0 marks the next reply as a first page that
     * replaces the list.
     */
    private int offset = 0;

    /**
     * Returns false so the touch still reaches the list's own scrolling.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * Offset goes back to 0 before the request, so onSuccess clears the old records when the reply
     * arrives.
     */
    private void onRefresh() {
        offset = 0;
        recyclerViewUtil.resetState();
        presenter.loadCredits(offset);

    }

    public static TMoneyFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        TMoneyFragment fragment = new TMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to BaseActivity, so any other host type throws ClassCastException.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Reacts only to the charge-success action and ignores all other events delivered here.
     */
    @Subscribe
    public void chargeSuccess(ActionEvent actionEvent) {
        if ("charge_money_success".equals(actionEvent.getAction())) {
            adapter.refreshTopItem();
        }
    }
    @OnClick(R.id.right_image)
    public void clickRight(){
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.startFragment(new HowGetWealthFragment(),HowGetWealthFragment.class.getName());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadMore() {
        presenter.loadCredits(offset);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        // status was set in onCreate, which runs before this method.
        if(TYPE_TMONEY.equals(status)) {
            mTitle.setText(getResources().getString(R.string.t_money));
            mRight.setImageResource(R.drawable.help);
            mRight.setVisibility(View.VISIBLE);
        }else{
            mTitle.setText(getResources().getString(R.string.level_detail));
            mRight.setVisibility(View.GONE);
        }


        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        adapter = new CreditsAdapter();
        adapter.setType(status);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        presenter = new CreditsPresenter();
        presenter.attachView(this, getActivity());
        // The spinner shows for the first load at offset 0 and is stopped by stopRefreshing in
        // onSuccess.
        mSwipeRefreshLayout.setRefreshing(true);
        presenter.loadCredits(offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener((v, event) -> TMoneyFragment.this.onRecyclerTouch(v, event));

        mSwipeRefreshLayout.setOnRefreshListener(() -> TMoneyFragment.this.onRefresh());
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
    }

    @Override
    public void onSuccess(Object data) {
        // "none" means no more records. At offset 0 the list is emptied, the empty view shows only
        // if nothing is loaded, and onLoadComplete stops loadMore.
        if ("none".equals(data)) {
            if (offset == 0) {
                credits.clear();
                adapter.setList(credits);
            }
            if (credits.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                // The empty text is fixed, and the image is hidden but keeps its space (INVISIBLE,
                // not GONE).
                mEmptyLayout.applyOptions(new EmptyOrNetErrorView.Builder()
                        .withNoContentText( "暂无明细")
                        .withNoContentImgVisible(View.INVISIBLE));

            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            recyclerViewUtil.stopRefreshing();
            recyclerViewUtil.onLoadComplete();
            adapter.notifyDataSetChanged();
            return;
        }
        // A reply at offset 0, from the first load or a refresh, replaces the list instead of
        // appending.
        if (offset == 0) {
            credits.clear();
        }
        // Any reply other than "none" is treated as a list of CreditsBean.
        List<CreditsBean> resource = (List<CreditsBean>) data;
        // Offset grows by the records actually received: from 0 to 20 after a 20-item page, so the
        // next loadMore asks from 20.
        offset += resource.size();
        credits.addAll(resource);
        adapter.setList(credits);
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoContentLinear.setVisibility(View.GONE);
        recyclerViewUtil.stopRefreshing();
    }

}
