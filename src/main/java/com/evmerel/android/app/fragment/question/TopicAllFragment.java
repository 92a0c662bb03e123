/*
 * Lists the courses of one question group page by page. The group's guid, topic type and order,
 * plus an item size chosen from the orientation, are sent to QuestionPresenter.loadCourseList.
 * offset counts the courses received and is the paging cursor; zero means the next non-empty
 * result replaces the list. Results reach onSuccess, which fills the courses list shared with
 * TopicAllAdapter. Pull-to-refresh and the scroll-driven loadMore from RecyclerViewUtil both go
 * through initData.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.TopicAllAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TopicAllFragment extends BaseFragment implements LoadFunction,OperatorView{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.title)
    TextView mTitle;

    private TopicAllAdapter adapter;

    private QuestionPresenter presenter;
    /**
     * onChildCreateView compares the orientation argument against these same literals.
     */
    public static final String ORIENTATION_VERTICAL = "vertical";
    public static final String ORIENTATION_HORIZONTAL = "horizontal";
    private int offset = 0;

    private String orientation; //区分用横向、纵向布局
    private String audioSpecialGuid;
    /**
     * Pixel size pair built in onChildCreateView; it stays null for any orientation other than the
     * two constants.
     */
    private String itemSize;
    private String topicType;
    private String orderBy;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<Course> courses = new ArrayList<>();
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Starts again from offset 0. The old courses stay until the first page arrives and onSuccess
     * clears them.
     */
    private void reload() {
        offset = 0;
        recyclerViewUtil.resetState();
        initData();
    }
    /**
     * Only the group's guid, topic type and order are kept, in arguments whose keys
     * onChildCreateView reads back.
     */
    public static TopicAllFragment newInstance(String orientation,QuestionGroup questionGroup){
        TopicAllFragment fragment = new TopicAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orientation",orientation);
        bundle.putString("audio_special_guid",questionGroup.getAudioSpecialGuid());
        bundle.putString("topic_type",questionGroup.getTopicType());
        bundle.putString("orderby",questionGroup.getOrderBy());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData(){
        presenter.loadCourseList(offset,itemSize,audioSpecialGuid,topicType,orderBy,orientation);
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity)getActivity()).getLastFragment().dismiss();
    }

    /**
     * The layout manager is vertical whatever the orientation; the orientation goes to the adapter
     * and the presenter instead. The presenter is created here, so initView must run before
     * initData.
     */
    @Override
    public void initView() {
        // 默认是vertical
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        recyclerViewUtil = new RecyclerViewUtil(mSwipeLayout, mRecyclerView, this);

        adapter = new TopicAllAdapter();
        adapter.setCourseData(courses, orientation, recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);

        //RecyclerView的滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 加载更多的功能交给工具类去处理
                recyclerViewUtil.autoLoad();
            }
        });

        mSwipeLayout.setOnRefreshListener(() -> reload());
        presenter = new QuestionPresenter();
        presenter.attachView(this, getContext());
    }

    @Override
    public void loadMore() {
        initData();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getContext().getResources().getString(R.string.look_all));
        orientation = getArguments().getString("orientation");
        audioSpecialGuid = getArguments().getString("audio_special_guid");
        topicType = getArguments().getString("topic_type");
        orderBy = getArguments().getString("orderby");
        // Horizontal items request 120×72 dp and vertical ones 100×100 dp, each converted to
        // pixels.
        if (orientation.equals("horizontal")){
            itemSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 120),
                    DensityUtil.dpToPxWithContext(getContext(), 72)
            );
        } else if (orientation.equals("vertical")){
            itemSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 100),
                    DensityUtil.dpToPxWithContext(getContext(), 100)
            );
        }
        // initView comes first because initData needs the presenter it creates.
        initView();
        initData();
        return view;
    }

    /**
     * loadAll ends paging, and any other result is taken as a list of courses. An empty list
     * changes nothing except the spinner. E.g. a first page of 10 sets offset to 10, so the next
     * request starts at 10; a following page of 6 raises it to 16.
     */
    @Override
    public void onSuccess(Object obj) {
        if(obj.equals("loadAll")){
            recyclerViewUtil.onLoadComplete();
        } else {
            List<Course> courses = (List<Course>)obj;
            if (courses.size() > 0) {
                // Offset 0 means a first page or a reload, so it replaces the old courses.
                if(offset == 0){
                    this.courses.clear();
                }
                offset = offset + courses.size();
                this.courses.addAll(courses);
                adapter.notifyDataSetChanged();
                recyclerViewUtil.stopRefreshing();
            }
            if (mSwipeLayout.isRefreshing()) {
                // 结束刷新状态
                mSwipeLayout.setRefreshing(false);
            }
        }
    }
}
