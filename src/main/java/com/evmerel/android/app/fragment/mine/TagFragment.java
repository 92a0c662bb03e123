/*
 * Shows one tag's page: a list headed by the tag itself and followed by its related content, with
 * pull-to-refresh and paging as the user scrolls. onCreate reads the tag guid from the arguments,
 * and then onChildCreateView binds the views, builds the adapter over mList, attaches the
 * presenter and asks it for the first page. Results come back through onSuccess, which refills or
 * extends mList. The offset field ties loadMore, refresh and onSuccess together: 0 means the next
 * result is a first page that starts with the leading tag item.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.evmerel.android.app.R;
import butterknife.Unbinder;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.TagAdapter;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.mine.TagDetailPresenter;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.popwindow.share.BtShareTagPopWindow;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends BaseFragment implements OperatorView, LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(2131362509)
    ImageView mNoContentImg;
    @BindView(2131362511)
    TextView mNoContentText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(2131362369)
    TextView mAddContent;

    /**
     * Handed to the adapter in onChildCreateView; onSuccess changes it in place and then notifies
     * the adapter, and share() reads its first element.
     */
    private List<Object> mList = new ArrayList<>();

    private View view;
    private Unbinder unbinder;
    private RecyclerViewUtil mRecyclerViewUtil;
    private TagAdapter mAdapter;

    private TagDetailPresenter mPresenter;

    private String tagGuid;

    /**
     * Size parameter for the 70dp by 70dp tag card, built in onChildCreateView and passed only to
     * loadTagWithRelated.
     */
    private String tagImageSize;
    /**
     * Size parameter for content images, passed to both the first-page load and loadMore.
     */
    private String tagDataImageSize;

    /**
     * Count of content items loaded so far, not counting the leading tag item; it is also the
     * start position for the next loadMore. A value of 0 makes onSuccess treat the next result as
     * a first page.
     */
    private int offset = 0;

    /**
     * Page size for loadMore and the threshold onSuccess uses to tell a short, final page.
     */
    private static int pageSize = 10;

    private String sourceZhuge = null;


    /**
     * The guid travels in the arguments bundle so onCreate can read it back when the fragment is
     * created.
     */
    public static TagFragment newInstance(String tagGuid) {
        Bundle args = new Bundle();
        args.putString("tagGuid", tagGuid);
        TagFragment fragment = new TagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        // Assumes the host activity is a BaseActivity and closes its most recent fragment.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        // Later pages fetch content only, starting at offset. The first page and refreshes go
        // through loadTagWithRelated.
        mPresenter.loadTagRelateData(tagGuid, tagDataImageSize, offset, pageSize);
    }

    @Override
    public void initView() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.tag));
        mRight.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.drawable.share);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner stays on until onSuccess calls stopRefreshing.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        mAdapter = new TagAdapter();
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        int contentCardWidth = ScreenUtils.dpToPxWithContext(getContext(), 70.0F);
        int contentCardHeight = ScreenUtils.dpToPxWithContext(getContext(), 70.0F);
        tagImageSize = ScreenUtils.buildSizeParam(contentCardWidth, contentCardHeight);
        tagDataImageSize = ScreenUtils.getSmallSizeParam(getContext());
        mPresenter = new TagDetailPresenter();
        mPresenter.attachView(this, getContext());
        // The literal 10 equals pageSize; the first-page threshold in onSuccess (pageSize + 1)
        // relies on that.
        mPresenter.loadTagWithRelated(tagGuid, tagImageSize, tagDataImageSize, 10);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking on every scroll lets RecyclerViewUtil start loadMore when the end of
                // the list comes near.
                mRecyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the RecyclerView still handles the touch itself.
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Must be reset before the load so onSuccess treats the reply as a first page,
                // clears the old items and counts the leading tag item out.
                offset = 0;
                mRecyclerViewUtil.resetState();
                mPresenter.loadTagWithRelated(tagGuid, tagImageSize, tagDataImageSize, 10);
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onChildCreateView, so tagGuid is set before the first load uses it.
        tagGuid = getArguments().getString("tagGuid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no view may be touched until the view is
        // created again.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object obj) {
        List<Object> arrayList = (List<Object>) obj;
        // An empty result ends paging but leaves mList as it was, even after a refresh.
        if (arrayList.size() > 0) {
            // refresh
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
                mList.clear();
                // A refresh drops every old item and returns to the top before the new page is
                // added.
                mRecyclerView.scrollToPosition(0);
            }

            mList.addAll(arrayList);

            // the first page carries one extra leading item, so it is not counted in the offset
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
                // The first page holds the tag plus its content, so one is subtracted: 11 items
                // (tag plus 10) give offset 10, and 5 items give offset 4.
                offset = offset + arrayList.size() - 1;

                // A full first page holds pageSize + 1 = 11 items, so 11 keeps paging on, while 5
                // items end it.
                if (arrayList.size() < pageSize + 1)
                    mRecyclerViewUtil.onLoadComplete();

            } else {
                mAdapter.notifyDataSetChanged();
                offset += arrayList.size();

                // For example, with offset 10, a later page of 4 items makes offset 14, and since
                // 4 is less than 10 paging ends.
                if (arrayList.size() < pageSize)
                    mRecyclerViewUtil.onLoadComplete();
            }
        } else {
            mRecyclerViewUtil.onLoadComplete();
        }
        // Runs for every result, empty or not, so the pull-to-refresh spinner always stops.
        mRecyclerViewUtil.stopRefreshing();
    }

    /**
     * set Zhuge source name
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @OnClick(R.id.right_image)
    public void share() {
        // Sharing needs the leading Tag item, so it does nothing until a first page has loaded.
        if (mList.size() > 0 && mList.get(0) instanceof Tag) {
            BtShareTagPopWindow btShareTagPopWindow = new BtShareTagPopWindow(getContext(), mList.get(0));
            btShareTagPopWindow.showAtLocation(view, 0, 0, 0);
            // Reports the click with the tag's name as the event value.
            StatisticsReporter.getInstance().reportEvent("话题－分享点击", "话题名", ((Tag) mList.get(0)).getTag());
        }
    }
}
