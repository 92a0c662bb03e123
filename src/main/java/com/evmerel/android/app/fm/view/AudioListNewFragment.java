/*
 * Shows a popup list of audio items that can be played in ascending or descending order.
 * onChildCreateView inflates and binds the layout, dims the window behind it, reads the shared
 * AudioServiceUtil.isAscending flag and calls initView. initView picks a data source: when
 * AudioServiceUtil.isLoadable is set, pages come from the AudioListLoader singleton through
 * pull-to-refresh and load-more callbacks; otherwise the list is filled from
 * EntitiesTable.getAudioList(). Tapping the order label flips the shared flag, reverses the
 * fragment list and the shared audio list, and posts a "change_order" event. setList and
 * setPosition must run before the view is created, because initView hands mList and mPosition to
 * the adapter.
 */
package com.evmerel.android.app.fm.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.question.AudioListNewAdapter;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.AudioListLoader;
import com.evmerel.android.app.audioservice.AudioServiceUtil;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AudioListNewFragment extends BaseFragment implements LoadFunction, LFRecyclerView.LFRecyclerViewScrollChange, LFRecyclerView.LFRecyclerViewListener {

    @BindView(R.id.recyclerView)
    LFRecyclerView mRecyclerView;
    @BindView(R.id.order)
    TextView mOrder;
    String sort;
    private AudioListNewAdapter mAdapter;
    private View mView;
    AudioListLoader audioListLoader;
    boolean enableLoadMore = true;

    @OnClick(R.id.order)
    public void changeOrder() {
        // Toggles the global order flag and keeps the sort string and label in step with it;
        // onChildCreateView reads the same flag, so the choice carries over to later instances.
        if (!AudioServiceUtil.isAscending) {
            sort = "asc";
            AudioServiceUtil.isAscending = true;
            setAscView();
        } else {
            sort = "desc";
            AudioServiceUtil.isAscending = false;
            setDescView();
        }

        // Both the fragment's list and the shared audio list are reversed, so the displayed order
        // and the shared sequence stay aligned; the adapter is refreshed only after both
        // reversals.
        Collections.reverse(mList);

        EventBus.getDefault().post(new MessageEvent("change_order"));
        Log.e("eventbus", "event post:change_order");

        Collections.reverse(EntitiesTable.getAudioList());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requires the host context to be a BaseActivity; dismisses whatever fragment that activity
     * reports as last.
     */
    @OnClick(R.id.close)
    public void close() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Items shown by the adapter; replaced by setList, or filled from the shared audio list in
     * non-loadable mode when empty.
     */
    private List<AudioInterface> mList = new ArrayList<>();
    /**
     * Index passed to the adapter as the current item, applied only when paging is off.
     */
    private int mPosition;

    public static AudioListNewFragment newInstance(int position, List<AudioInterface> list) {
        AudioListNewFragment announcementPosFragment = new AudioListNewFragment();
        announcementPosFragment.setPosition(position);
        announcementPosFragment.setList(list);
        return announcementPosFragment;
    }

    public static AudioListNewFragment newInstance(int position) {
        AudioListNewFragment announcementPosFragment = new AudioListNewFragment();
        announcementPosFragment.setPosition(position);
        return announcementPosFragment;
    }


    public void initView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getContext().getDrawable(R.drawable.list_reply_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        // With paging off, pull gestures are disabled and no listeners are registered, so
        // onRefresh and onLoadMore are not triggered from this view.
        if(!AudioServiceUtil.isLoadable){//无上下拉效果
            mRecyclerView.setLoadMore(false);
            mRecyclerView.setRefresh(false);
            mRecyclerView.setAutoLoadMore(false);
        }else{//有上下拉效果
            mRecyclerView.setLoadMore(true);
            mRecyclerView.setRefresh(true);
            mRecyclerView.setAutoLoadMore(true);
            mRecyclerView.setLFRecyclerViewListener(this);
            mRecyclerView.setScrollChangeListener(this);
        }

        mAdapter = new AudioListNewAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setList(mList);

        // In paging mode the first page is requested around the id of the audio currently playing,
        // and mPosition is not applied here.
        if(AudioServiceUtil.isLoadable) {
            audioListLoader.loadFirstPage(getContext(), BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId());
        }else{
            // Copies the shared list only when nothing was supplied, so a list passed to
            // newInstance is kept; for example, an empty mList and three shared items give three
            // rows with mPosition marked current.
            if (mList.size() == 0) {
                mList.addAll(EntitiesTable.getAudioList());
            }
            mAdapter.setCurrentPosition(mPosition);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_audio_list_new, container, false);
        ButterKnife.bind(this, mView);
        BasePopupWindow.darkenBackground(getContext(), 0.75f);

        boolean isAsc = AudioServiceUtil.isAscending;
        sort = isAsc ? "asc" : "desc";
        audioListLoader = AudioListLoader.getInstance();
        initView();

        Log.e("audio", "isAsc:" + isAsc);
        if (isAsc) {//正序
            setAscView();
        } else {//倒序
            setDescView();
        }

        return mView;
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Pull-down delegates to the loader's loadTopMore, while load-more at the bottom goes through
     * loadMore.
     */
    @Override
    public void onRefresh() {
        audioListLoader.loadTopMore();
    }

    @Override
    public void loadMore() {
        audioListLoader.loadMore();
    }

    void setAscView() {
        mOrder.setText("正序播放");
        Drawable drawable = getResources().getDrawable(R.drawable.audioservice_icon_playmode_repeat);
        mOrder.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    void setDescView() {
        mOrder.setText("倒序播放");
        Drawable drawable = getResources().getDrawable(R.drawable.audioservice_icon_playmode_repeat_reverse);
        mOrder.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setList(List<AudioInterface> mList) {
        this.mList = mList;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }


}
