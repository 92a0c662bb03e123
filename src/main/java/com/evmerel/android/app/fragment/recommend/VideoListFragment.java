/*
 * Shows a paged vertical list of videos in a pager tab and controls their playback in response to
 * app events. getVideoList fetches one page from the video service and then either replaces the
 * shared list or appends to it. It is called when the view is first created with no items, on
 * pull-to-refresh (after offset is reset to 0), and from LoadMoreHelper through loadMore.
 * Event-bus handlers, registered when the view is created, react to returning from full screen,
 * network changes and stop messages by pausing, resuming or stopping the adapter's playback.
 */
package com.evmerel.android.app.fragment.recommend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.event.FullScreenBackEvent;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.event.NetworkChangeEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.VideoListAdapter;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.RecommendFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.VideoService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class VideoListFragment extends ViewPagerListFragment implements LoadFunction,
    TabHolderScrollingContent {

  private VideoListAdapter mAdapter;
  /**
   * The adapter is given this same list object, and the code only clears and appends to it, so
   * notifyDataSetChanged is enough to show each change.
   */
  private List<Video> mList = new ArrayList<>();
  private LinearLayoutManager mLayoutManager;
  /**
   * Number of items already loaded, sent as the request offset. When it is 0, the next response
   * replaces the list instead of extending it.
   */
  private int offset = 0;
  private int limit = 10;
  LoadMoreHelper recyclerViewUtil;
  AlertDialog alertDialog;

  /**
   * Sets the helper's requesting flag before the call, which the refresh listener checks so that
   * it does not start a second request while one is running.
   */
  public void getVideoList() {
    // A 23 dp square converted to pixels, sent below as the requested author avatar size.
    int avatarSize = ScreenUtils.dpToPx(23.0F);
    this.recyclerViewUtil.setRequesting(true);
    Map<String, String> paramMap = new HashMap<>(5);
    paramMap.put("limit", String.valueOf(limit));
    paramMap.put("offset", String.valueOf(offset));
    // The fields to return, as one semicolon-separated string.
    paramMap.put("fields",
        "video_link;provider;banner;number_of_upvotes;number_of_comments;number_of_shares;if_current_user_bookmarked;number_of_reads;if_current_user_voted;" +
            "main;authors;duration;share_link;link_url;link_title");
    paramMap.put("banner_image_size", ScreenUtils.get16x9SizeParam());
    paramMap.put("authors_avatar_size" , ScreenUtils.buildSizeParam(avatarSize, avatarSize));

    Api.createRX(VideoService.class)
        .getVideoList(paramMap)
        .subscribe(new BaseSubscriber<ResultList<Video>>() {
          @Override
          public void onNext(ResultList<Video> result) {
            super.onNext(result);
            recyclerViewUtil.onLoadFinished();
            // For example, after two pages offset is 20 and the next request asks for offset=20; a
            // refresh sets offset back to 0, so that response is cleared and reloaded from the
            // start.
            if (offset == 0) {
              mList.clear();
            }
            mList.addAll(result.getResultData());
            // Taken from the list size rather than adding limit, so a short page of 7 items after
            // 20 gives an offset of 27, not 30.
            offset = mList.size();
            mAdapter.notifyDataSetChanged();
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            // Only the loading state ends here. Offset is unchanged, so the next load asks for the
            // same page again.
            recyclerViewUtil.onLoadFinished();
          }

          @Override
          public void onLoadAll() {
            super.onLoadAll();
            // The list is not changed here; the helper is marked as ended and the adapter redraws.
            recyclerViewUtil.setLoadEnded();
            mAdapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  public void loadMore() {
    getVideoList();
    StatisticsReporter.getInstance().sendEvent("视频列表上拉加载", new JSONObject());
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onChildCreateView(inflater, container, savedInstanceState);
    // Registers this fragment for the @Subscribe handlers below.
    EventBusHelper.registerSafely(this);

    // The title bar is shown only when the isShowTitle argument is true. Its text falls back to
    // the default title when no "title" argument is given.
    if (getArguments() != null && getArguments().getBoolean("isShowTitle")){
      titleBar.setVisibility(View.VISIBLE);
      title.setText(getArguments().getString("title","视频"));
    }

    mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    recyclerViewUtil = new LoadMoreHelper(swipeRefreshLayout, mRecyclerView, this);
    mAdapter = new VideoListAdapter(getContext());
    mAdapter.setRecyclerViewUtil(this.recyclerViewUtil);
    mAdapter.setVideos(mList);
    mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
    mRecyclerView.setAdapter(mAdapter);

    // Fetches only when the list is empty, so a re-created view keeps the items already loaded and
    // their offset.
    if (mList.size() == 0) {
      swipeRefreshLayout.setRefreshing(true);
      getVideoList();
    }

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull during a running request starts nothing new; the else branch just hides the
        // spinner.
        if (!recyclerViewUtil.requesting){
          offset = 0;
          // The offset must be reset before getVideoList runs, because the request reads it and
          // onNext clears the list only when it is 0.
          recyclerViewUtil.reset();
          getVideoList();
          StatisticsReporter.getInstance().sendEvent("视频列表下拉刷新", new JSONObject());
        } else {
          swipeRefreshLayout.setRefreshing(false);
        }

      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.tryLoadMore();
      }
    });

    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes touches, which blocks scrolling while refreshing. Otherwise a
        // touch also triggers a load check, and returning false lets the RecyclerView handle it.
        if(swipeRefreshLayout.isRefreshing()){
          return true;
        } else {
          recyclerViewUtil.tryLoadMore();
          return false;
        }
      }
    });

    return view;
  }

  @Subscribe
  public void onFullScreenBack(FullScreenBackEvent fullScreenBackEvent) {
    // Acts only when the activity's last fragment is MainFragment: it resumes at the returned play
    // position and clears the full-screen flag set for onPause.
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity.getLastFragment() instanceof MainFragment) {
      mAdapter.seekAndPlay(fullScreenBackEvent.getPlayPosition());
      mAdapter.notifyDataSetChanged();
      AppPreferences.getInstance().setBoolean("is_full_playing", false);
    }
  }

  @Subscribe
  public void onNetworkChange(NetworkChangeEvent networkEvent) {
    BaseActivity activity = (BaseActivity) getContext();
    // Ignored while a RecommendFragment is on top, or when the adapter reports it is not loading.
    if (activity.getLastFragment() instanceof RecommendFragment) return;
    if (!mAdapter.isLoading()) return;
    if (networkEvent.getType() == NetworkChangeEvent.MOBILE) {
      // A non-null alertDialog means a prompt is already showing, so repeated mobile events do not
      // stack dialogs. Both buttons and a cancel reset the field to null.
      if (alertDialog == null) {
        mAdapter.pausePlayback();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setMessage("播放将消耗流量，还要继续播放吗？");
        alertDialog = builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mAdapter.resumePlayback();
            alertDialog = null;
          }
        }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mAdapter.stopPlayback();
            alertDialog = null;
          }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            mAdapter.stopPlayback();
            alertDialog = null;
          }
        }).create();
        alertDialog.show();
      }
    } else if (networkEvent.getType() == NetworkChangeEvent.NO) {
      ToastUtils.showShortToast("网络连接失败");
      mAdapter.stopPlayback();
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback keeps running while the is_full_playing flag is set, so going to full screen does
    // not stop the video; onFullScreenBack clears the flag.
    if (!AppPreferences.getInstance().getBooleanForKey("is_full_playing")) {
      mAdapter.stopPlayback();
    }
  }

  @Subscribe
  public void onStopPlay(MessageEvent event) {
    // Either of the two message strings stops playback. Any other message is ignored.
    if ("stop_play".equals(event.getMessage()) || "quit".equals(event.getMessage())) {
      mAdapter.stopPlayback();
      mAdapter.notifyDataSetChanged();
    }
  }

}
