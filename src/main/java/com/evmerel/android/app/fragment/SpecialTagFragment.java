/*
 * Shows a topic page as a vertical list whose first entry is the topic header object, followed by
 * its related items, with pull-to-refresh and paging. View setup builds the adapter over the
 * shared mData list, creates a presenter and requests the first page. The presenter reports back
 * through onSuccess, which either replaces or appends to mData and advances the offset cursor.
 * RecyclerViewUtil, given this fragment as its LoadFunction, is asked to auto-load on every scroll
 * and touch, and loadMore asks for the next page at the current offset. The share button uses the
 * header entry.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.SpecialTagAdapter;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.presenter.mine.TagPresenter;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.popwindow.share.BtShareTagPopWindow;

import java.util.ArrayList;
import java.util.List;

public class SpecialTagFragment extends BaseFragment implements LoadFunction, OperatorView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    SpecialTagAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TagPresenter mPresenter;
    private Unbinder unbinder;
    /**
     * The adapter holds this same list instance, so it is only mutated in place and each change is
     * followed by a matching notify call.
     */
    List<Object> mData = new ArrayList<>();
    String specialTagGuid;
    private String sourceZhuge = null;
    private String specialTagImageSize;
    private String tagDataImageSize;
    RecyclerViewUtil recyclerViewUtil;
    int limit = 10;
    /**
     * Counts related items loaded so far, not list positions: the header at position 0 is
     * excluded, so the next item lands at position offset + 1.
     */
    int offset = 0;
    private View view;

    public static SpecialTagFragment newInstance(String specialTagGuid, String source) {
        SpecialTagFragment fragment = new SpecialTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("specialTagGuid", specialTagGuid);
        bundle.putString("sourceZhuge", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance; a fragment created without those arguments
        // would fail here on the null Bundle.
        specialTagGuid = getArguments().getString("specialTagGuid");
        sourceZhuge = getArguments().getString("sourceZhuge");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        unbinder = ButterKnife.bind(this, view);

        specialTagImageSize = ScreenSizeUtil.getSubscribeTagImageSize(getContext());
        tagDataImageSize = ScreenSizeUtil.getThumbImageSize(getContext());

        title.setText("专题");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.share_black);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recommend_divider_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, recyclerView, this);
        mAdapter = new SpecialTagAdapter(this.getContext());
        mAdapter.setData(mData);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerView.setAdapter(mAdapter);
        // Shows the spinner for the initial request; onSuccess ends it through stopRefreshing.
        swipeRefreshLayout.setRefreshing(true);

        // Reset so the first response takes the replace branch in onSuccess.
        offset = 0;
        mPresenter = new TagPresenter();
        mPresenter.attachView(this, getContext());
        mPresenter.specialTagRefresh(specialTagGuid, specialTagImageSize, tagDataImageSize, limit);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the util's state before offset returns to 0, so the refreshed list can
                // page again after an earlier onLoadComplete.
                recyclerViewUtil.resetState();
                offset = 0;
                mPresenter.specialTagRefresh(specialTagGuid, specialTagImageSize, tagDataImageSize, limit);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false;
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }

    //加载更多
    @Override
    public void loadMore() {
        // Sends the related-item count as the paging offset; the header is fetched only by
        // specialTagRefresh.
        mPresenter.getTagRelatedData(specialTagGuid, tagDataImageSize, offset, limit);
    }

    @Override
    public void onSuccess(Object object) {
        // ButterKnife nulls bound views on unbind, so a response arriving after onDestroyView is
        // dropped here.
        if (recyclerView == null) {
            return;
        }
        List<Object> objects = (List<Object>) object;
        // An empty page changes nothing, so on refresh the old list stays visible; only the
        // spinner is stopped.
        if (objects.size() > 0) {
            if (offset == 0) {
                mAdapter.notifyItemRangeRemoved(0, mData.size());
                mData.clear();
                recyclerView.scrollToPosition(0);
            }
            mData.addAll(objects);
            if (offset == 0) {
                mAdapter.notifyItemRangeInserted(offset, objects.size());
                // A refresh page carries the header plus items, so one is subtracted: 11 objects
                // give offset 10.
                offset = offset + objects.size() - 1;
                // Paging ends when fewer than limit items follow the header: 11 objects (header
                // plus 10) keep load-more on, 8 objects end it.
                if (objects.size() < limit + 1) {
                    recyclerViewUtil.onLoadComplete();
                }
            } else {
                // Insert after the header and the items already loaded: with offset 10, a page of
                // 4 goes to positions 11 to 14 and offset becomes 14; since 4 < 10, paging stops.
                mAdapter.notifyItemRangeInserted(offset + 1, objects.size());
                offset = offset + objects.size();
                if (objects.size() < limit) {
                    recyclerViewUtil.onLoadComplete();
                }
            }

        }
        recyclerViewUtil.stopRefreshing();

    }

    @OnClick(R.id.right_image)
    public void share() {
        // Requires the header plus at least one item; position 0 is cast to TagSpecial, which
        // holds because each refresh places the header first.
        if (mData != null && mData.size() > 1) {
            TagSpecial tagSpecial = (TagSpecial) mData.get(0);
            BtShareTagPopWindow popWindow = new BtShareTagPopWindow(getContext(), tagSpecial);
            popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            ZhugeUtil.getInstance().oneElementObject("专题－分享点击", "专题名", tagSpecial.getTitle());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null check in onSuccess relies on.
        unbinder.unbind();
    }
}
