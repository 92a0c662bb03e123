/*
 * Shows one album's header and a paged list of its courses, using AudioPresenter2 requests whose
 * results all come back to onSuccess. onChildCreateView binds the views, creates the presenter and
 * works out the cover and thumb size specs. It then calls initView before initData, because the
 * adapter and RecyclerViewUtil must exist before any result arrives. The courses list and offset
 * are shared state: the first reply after a refresh replaces the list, and later pages append to
 * it and move offset forward by the page length. A scroll listener fades the title bar in as the
 * header scrolls away, and the share button builds a popup from the loaded header.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.AlbumlistAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Albumlist;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.presenter.audio.AudioPresenter2;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题音频列表
 */

public class AlbumlistFragment extends BaseFragment implements OperatorView, LoadFunction {
    /**
     * Holds the view bindings; onDestroyView unbinds it and sets it to null, so a second destroy
     * does not unbind twice.
     */
    Unbinder binding;

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.id_title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mShare;
    @BindView(R.id.id_line)
    TextView mLine;

    /**
     * Album id read from the arguments in onCreate; initData parses it as an int, so a non-numeric
     * id makes loading throw NumberFormatException.
     */
    private String guid;

    /**
     * The adapter gets this list by reference; it is changed in place and the adapter is notified,
     * and the list is never replaced.
     */
    private final List<Course> courses = new ArrayList<>();
    private AudioPresenter2 presenter;
    private String coverSize;
    private String thumbSize;
    private RecyclerViewUtil recyclerViewUtil;
    private AlbumlistAdapter adapter;
    /**
     * Count of courses loaded since the last refresh, sent as the start of the next page; refresh
     * resets it to 0.
     */
    private int offset;
    /**
     * Starts as an empty object so the adapter and share have something to read before the header
     * reply; replaced when an Albumlist result arrives.
     */
    private Albumlist albumlist = new Albumlist();
    /**
     * Kept to return from onChildCreateView and to anchor the share popup.
     */
    private View rootView;

    /**
     * Closes the top fragment held by the host activity; the host must be a BaseActivity or the
     * cast throws.
     */
    @OnClick(R.id.back)
    public void back(){
        ((BaseActivity)getActivity()).getLastFragment().dismiss();
    }


    /**
     * Puts the album id under the "guid" key; onCreate reads it from the arguments, so an instance
     * made without them fails there.
     */
    public static AlbumlistFragment newInstance(String guid){
        AlbumlistFragment albumlistFragment=new AlbumlistFragment();
        Bundle bundle=new Bundle();
        bundle.putString("guid",guid);
        albumlistFragment.setArguments(bundle);
        return albumlistFragment;
    }

    /**
     * Requests the header and the course page that starts at offset; loadMore reuses this method,
     * so every further page also reloads the header.
     */
    public void initData(){
        presenter.loadAlbumHeader(guid);
        presenter.loadCourseList(offset,coverSize,thumbSize,Integer.parseInt(guid));
    }

    @Override
    public void initView() {
        // The scroll listener below casts this manager back to LinearLayoutManager to find the
        // first visible item.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        recyclerViewUtil=new RecyclerViewUtil(mSwipe,mRecyclerView,this);
        adapter=new AlbumlistAdapter(courses,albumlist,recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);

        // Fades the title bar while item 0 (the header) is the top visible item; since
        // firstPosition is 0, scrollTop is just minus that view's top, the distance it has moved
        // up. Example: on a 1080 px wide screen alphaHeight is 648; at scrollTop 324 transparency
        // is 0.5 and alpha rounds to 128, and the white back arrow stays because 0.5 is not above
        // 0.5. Past alphaHeight only the divider line is shown; once the header leaves the screen
        // the bar uses the white colour resource and the dark arrow.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager1.findFirstVisibleItemPosition();
                if (firstPosition==0) {
                    View view = layoutManager1.findViewByPosition(firstPosition);
                    int scrollTop=firstPosition*view.getHeight()-view.getTop();
                    int alphaHeight=3*ScreenUtils2.screenWidth()/5;
                    if(scrollTop<alphaHeight){
                        float transparency=(Math.abs(scrollTop)*1F/alphaHeight);
                        int alpha=Math.round(255*transparency);
                        mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(alpha));
                        if (transparency<=0.5){
                            mBack.setImageResource(R.drawable.back_white_arrow);
                        }else {
                            mBack.setImageResource(R.drawable.back);
                        }
                        mLine.setVisibility(View.GONE);
                    }else {
                        mLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                    mBack.setImageResource(R.drawable.back);
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        });

        // A second listener, so every scroll also calls autoLoad on the util that holds this
        // fragment as its LoadFunction.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mSwipe.setOnRefreshListener(this::refresh);
    }

    /**
     * offset goes back to 0 before the request, so onSuccess clears the old courses instead of
     * adding to them.
     */
    public void refresh() {
        offset=0;
        recyclerViewUtil.resetState();
        initData();
    }

    /**
     * Loads the next page; offset already points past the courses that are loaded.
     */
    @Override
    public void loadMore() {
        initData();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bt_fragment_usual_audio_list, container, false);
        binding = ButterKnife.bind(this, rootView);
        // The presenter is created here, not in onCreate, and must exist before the initData call
        // below.
        presenter=new AudioPresenter2();
        presenter.attachView(this,getContext());
        // The cover spec is 100x100 dp converted with the context, and the thumb spec is 120x72 dp
        // converted without it; both strings go into every course request.
        int coverWidth = ScreenUtils2.dpToPxWithContext(getContext(),100);
        int coverHeight = ScreenUtils2.dpToPxWithContext(getContext(),100);
        coverSize = ScreenUtils2.buildPairSpecOf(coverWidth, coverHeight);
        int thumbWidth = ScreenUtils2.dpToPxInt(120);
        int thumbHeight = ScreenUtils2.dpToPxInt(72);
        thumbSize = ScreenUtils2.buildPairSpecOf(thumbWidth, thumbHeight);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = getArguments().getString("guid");
    }

    /**
     * Results arrive untyped: a List is a course page, an Albumlist is the header, and the string
     * "loadAll" marks the last page. An empty list leaves courses and offset unchanged. Example:
     * at offset 0 a page of 10 clears the list and sets offset to 10; the next page of 10 is
     * appended and offset becomes 20.
     */
    @Override
    public void onSuccess(Object o) {
        if (o instanceof List) {
            List list=(List)o;
            if (list.size()>0){
                if (offset==0){
                    courses.clear();
                }
                offset+= list.size();
                courses.addAll(list);
            }

            if (mSwipe != null && mSwipe.isRefreshing()){
                mSwipe.setRefreshing(false);
            }
        } else if (o instanceof Albumlist){
            albumlist = (Albumlist) o;
            adapter.setAlbumlist(albumlist);
        } else if (o instanceof String && "loadAll".equals(o)){
            recyclerViewUtil.onLoadComplete();
        }
        // Runs for every result type, even unknown ones, so each reply redraws the list and stops
        // refreshing.
        adapter.notifyDataSetChanged();
        recyclerViewUtil.stopRefreshing();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this,true,mTitleBar);
    }

    /**
     * Reads the share fields from whichever header is loaded; before the header reply arrives they
     * come from the empty Albumlist. The popup is shown at offset 0,0 with no gravity, anchored to
     * rootView.
     */
    @OnClick(R.id.right_image)
    public void share(){
        if (albumlist==null) return;
        String shareTitle = albumlist.getShareTitle();
        String shareDescription = albumlist.getShareSummary();
        String shareImgUrl = albumlist.getShareImgUrl();
        String shareLink = albumlist.getShareLink();
        BtShareLinkPopWindow popWindow = new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(shareTitle)
                .setShareDescription(shareDescription)
                .setShareImgUrl(shareImgUrl)
                .setShareLink(shareLink)
                .setEntityGuid(albumlist.getGuid())
                .setShareEntity(new ShareEntity(shareTitle, shareLink, shareDescription, shareImgUrl))
                .build();
        popWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }
}
