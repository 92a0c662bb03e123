/*
 * Shows every audio entry of one audio column as a scrolling list, loaded through AudioPresenter2
 * and paged through RecyclerViewUtil. onChildCreateView binds the views, registers for bus events,
 * attaches the presenter, runs initView to build the image size specs, and then requests the first
 * page. Results come back through onSuccess, which fills the shared items list that the adapter
 * displays and collects the playable Audio entries into audios. Scrolling drives both the
 * title-bar fade in updateTitleBar and paging through loadMore, which uses loadOffset to continue
 * where the last page ended. A MarkerEvent starts the first playable audio, and the share button
 * builds its link from the column header held in items[0].
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.ColumnAudioAllAdapter;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.AudioColumn;
import com.evmerel.android.app.event.MarkerEvent;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.audio.AudioPresenter2;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ColumnAudioAllFragment extends BaseFragment implements OperatorView, LoadFunction {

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

    private View rootView;

    /**
     * Rows handed to the adapter in initView; onSuccess changes this list and then calls
     * notifyDataSetChanged. After a first page, element 0 is the AudioColumn header, which share
     * and autoPlay read.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * Only the Audio rows that have a non-empty audio URL, in list order. autoPlay uses it as the
     * play queue, and onSuccess uses it to decide whether the adapter offers auto-play.
     */
    private final List<Audio> audios = new ArrayList<>();

    private ColumnAudioAllAdapter adapter;

    private AudioPresenter2 audioPresenter;

    private String audioColumnGuid;

    /**
     * Number of list rows loaded so far, not counting the column header. A value of 0 marks the
     * next reply as a first page, which replaces both lists instead of appending to them.
     */
    private int loadOffset = 0;

    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Size specs built in initView and sent with each load request, so initView must run before
     * any load.
     */
    private String thumbSize;

    private String coverSize;

    /**
     * Checks for auto-load on every touch as well as on scroll. Returning false leaves the event
     * unconsumed, so the RecyclerView still handles it.
     */
    private boolean onRecyclerTouch(View view, MotionEvent motionEvent) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * Pull-to-refresh path. Setting loadOffset back to 0 before reloading makes onSuccess treat
     * the reply as a first page and replace the lists rather than append to them.
     */
    private void refreshList() {
        loadOffset = 0;
        recyclerViewUtil.resetState();
        audioPresenter.loadSectionAudios(audioColumnGuid, coverSize, thumbSize);
    }

    /**
     * The column guid travels in the arguments bundle and is read back in onCreate.
     */
    public static ColumnAudioAllFragment newInstance(@NonNull String audioColumnGuid) {
        ColumnAudioAllFragment fragment = new ColumnAudioAllFragment();

        Bundle args = new Bundle();
        args.putString("audioColumnGuid", audioColumnGuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only once at least one row and one playable audio are loaded. It registers the playable
     * audios with EntitiesTable under this column, passing the header row along, then plays the
     * first one and shows the player.
     */
    @Subscribe
    public void autoPlay(MarkerEvent markerEvent) {
        if (items.size() > 0 && audios.size() > 0) {
            EntitiesTable.setEntityList(audioColumnGuid, items.get(0), audios);
            BackgroundAudioManager.getInstance(getContext()).playAudio(audios.get(0));
            AppLevelViewUtil.showAudioPlayer(getContext());
        }
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Fades the title bar in while the first row scrolls away. scrollY is how far that row's top
     * has moved above the list top, and h is three fifths of the screen width. Example: on a 1080
     * px wide screen h is 648, so a 324 px scroll gives percent 0.5 and alpha round(127.5) = 128,
     * still with the white arrow. From 648 px on, the divider line shows.
     */
    public void updateTitleBar() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstItem == 0) {
            View firstVisibleChildView = linearLayoutManager.findViewByPosition(firstItem);
            int itemHeight = firstVisibleChildView.getHeight();
            // firstItem is 0 inside this branch, so this term is 0 and scrollY reduces to minus
            // the child's top.
            int scrollItemHeight = firstItem * itemHeight;
            int scrollY = scrollItemHeight - firstVisibleChildView.getTop();
            int h = DensityUtil.screenWidth() * 3 / 5;
            if (scrollY < h) {
                float percent = 1.0f * Math.abs(scrollY) / h;
                int i = Math.round(255 * percent);
                mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(i));
                if (percent <= 0.5) {
                    mBack.setImageResource(R.drawable.back_white_arrow);
                } else {
                    mBack.setImageResource(R.drawable.back);
                }
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Once the first row is off screen, the bar is opaque with the dark arrow and the
            // divider, whatever the scroll amount.
            mTitleBar.setBackground(ContextCompat.getDrawable(getContext(), R.color.white));
            mBack.setImageResource(R.drawable.back);
            mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {

        // The cover spec is full screen width by 225 dp, and the thumb spec is 100 dp square. Both
        // are converted to pixels for the current density.
        coverSize = DensityUtil.buildPairSpecOf(DensityUtil.screenWidth(),
                DensityUtil.dpToPxWithContext(getContext(), 225));
        thumbSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 100),
                DensityUtil.dpToPxWithContext(getContext(), 100));

        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // This fragment is passed as the LoadFunction whose loadMore supplies further pages.
        recyclerViewUtil = new RecyclerViewUtil(mSwipe, mRecyclerView, this);
        adapter = new ColumnAudioAllAdapter();
        adapter.setList(items);
        adapter.setRecyclerViewUtil(recyclerViewUtil);

        DividerItemDecoration recycleViewDivider = new DividerItemDecoration(getContext(), 1);
        mRecyclerView.addItemDecoration(recycleViewDivider);

        mRecyclerView.setAdapter(adapter);

        // Every scroll step both updates the title bar and asks RecyclerViewUtil whether to page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleBar();
                recyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener((view, motionEvent) -> onRecyclerTouch(view, motionEvent));

        mSwipe.setOnRefreshListener(() -> refreshList());
    }

    @Override
    public void loadMore() {
        // Requests 10 rows starting at loadOffset. Unlike the first-page request, it sends only
        // the cover spec.
        audioPresenter.loadSectionAudioList(audioColumnGuid, loadOffset, 10, coverSize);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bt_fragment_usual_audio_list, container,
                false);
        ButterKnife.bind(this, rootView);
        // Needed so that autoPlay receives MarkerEvent posts.
        EventBusHelper.registerSafely(this);
        audioPresenter = new AudioPresenter2();
        audioPresenter.attachView(this, getContext());
        // initView must come before the first request, because it sets coverSize and thumbSize and
        // creates the adapter and RecyclerViewUtil that onSuccess uses.
        initView();
        audioPresenter.loadSectionAudios(audioColumnGuid, coverSize, thumbSize);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onChildCreateView, so the guid is set before the first request.
        audioColumnGuid = getArguments().getString("audioColumnGuid");
    }

    @Override
    public void onSuccess(Object data) {
        // The presenter replies either with the marker string "loadAll", which ends paging, or
        // with a list of rows. A first page (loadOffset 0) replaces both lists and stops the swipe
        // spinner; later pages append to them.
        if (data.equals("loadAll")) {
            recyclerViewUtil.onLoadComplete();
            return;
        } else {
            List<Object> dataList = (List<Object>) data;
            if (loadOffset == 0) {
                items.clear();
                AudioColumn audioColumn = (AudioColumn) dataList.get(0);
                audios.clear();
            }
            for (Object object : dataList) {
                // Rows without an audio URL stay visible in items but are left out of the play
                // queue.
                if (object instanceof Audio && !TextUtils.isEmpty(((Audio) object).getAudio_url())) {
                    audios.add((Audio) object);
                }
            }
            if (loadOffset == 0) {
                mSwipe.setRefreshing(false);
                items.clear();
            }
            items.addAll(dataList);
            recyclerViewUtil.stopRefreshing();
            // The header element of a first response is not counted. A first response of 11
            // objects moves the offset forward by 10.
            loadOffset += (loadOffset == 0 ? dataList.size() - 1 : dataList.size());
            // Auto-play is offered only when at least one playable audio exists.
            adapter.setAutoPlay(audios.size() == 0 ? false : true);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.right_image)
    public void share() {
        // Does nothing until the header row has loaded. The link is the site URL plus audiolist/
        // and the column guid, and the title, description and image come from the header.
        String shareLink = Constants.getWebSiteUrl() + "audiolist/" + audioColumnGuid;
        if (items.size() > 0 && items.get(0) instanceof AudioColumn) {
            AudioColumn audioColumn = (AudioColumn) items.get(0);
            String title = audioColumn.getShare_title();
            String desc = audioColumn.getMain();
            String imageUrl = audioColumn.getAudioColumnImage();
            BtShareLinkPopWindow shareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                    .setContext(getContext())
                    .setShareTitle(title)
                    .setShareDescription(desc)
                    .setShareImgUrl(imageUrl)
                    .setShareLink(shareLink)
                    .setEntityGuid(audioColumn.getGuid())
                    .setShareEntity(audioColumn)
                    .build();

            shareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
