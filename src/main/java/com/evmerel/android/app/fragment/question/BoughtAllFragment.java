/*
 * Shows the user's bought topics in a pull-to-refresh list, or a login prompt when no user key is
 * stored. Creating the view binds widgets, registers with EventBus and runs initView. initView
 * builds the list, adapter, decoration and presenter and starts the first load when a user key
 * exists. Pull-to-refresh and a "login_success" event repeat the same load. Results arrive in
 * onSuccess, which refills the list that the adapter and decoration draw from. isViewCreated stops
 * results that arrive after onDestroyView from touching released views.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.BoughtAllAdapter;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.decoration.BoughtOrSubscribeDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoughtAllFragment extends BaseFragment implements OperatorView {

  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.unLogin_img)
  ImageView mUnLoginImg;
  @BindView(R.id.unLogin_layout)
  LinearLayout mUnLoginLayout;
  @BindView(R.id.no_content_linear)
  LinearLayout mNoContentLinear;
  @BindView(R.id.no_content_text)
  TextView mNoContentText;
  @BindView(R.id.no_content_img)
  ImageView mNoContentImg;
  @BindView(R.id.add_buy_text)
  TextView mAddContent;
  @BindView(R.id.recycler_top_line)
  View mRecyclerTopLine;

  /**
   * The four size strings are built once in initView and passed unchanged to every
   * loadBoughtTopics call.
   */
  private String mCourseImageSize;
  private String mCourseCoverImageSize;
  private String mAudioColumnImageSize;
  private String mReportImageSize;
  /**
   * onSuccess refills this list in place, then hands it to the decoration and notifies the
   * adapter, which received it in initView.
   */
  private List<Object> mList = new ArrayList<>();
  private BoughtAllAdapter mAdapter;
  private QuestionPresenter mPresenter;
  private BoughtOrSubscribeDecoration decoration;
  /**
   * Set true only at the end of onChildCreateView and false in onDestroyView; onSuccess checks it
   * before touching any view.
   */
  private boolean isViewCreated;

  /**
   * The empty body means this fragment does nothing when asked to set the status bar.
   */
  @Override
  protected void setStatusBar() {}

  @Override
  public void initView() {
    // Course and report thumbnails request 120x72 dp. Cover and audio-column images request
    // 100x100 dp, converted with this fragment's context.
    mCourseImageSize = ScreenUtils.buildSizeParam(ScreenUtils.dpToPx(120.0F), ScreenUtils.dpToPx(72.0F));
    mCourseCoverImageSize =
        ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(this.getContext(), 100.0F),
            ScreenUtils.dpToPxWithContext(this.getContext(), 100.0F));
    mAudioColumnImageSize =
        ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(this.getContext(), 100.0F),
            ScreenUtils.dpToPxWithContext(this.getContext(), 100.0F));
    mReportImageSize = ScreenUtils.buildSizeParam(ScreenUtils.dpToPx(120.0F), ScreenUtils.dpToPx(72.0F));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    // Tells RecyclerView that adapter changes do not alter its own size, so it can skip relayout
    // of itself on updates.
    mRecyclerView.setHasFixedSize(true);
    mPresenter = new QuestionPresenter();
    mPresenter.attachView(this, getContext());
    mAdapter = new BoughtAllAdapter();
    mAdapter.setItems(mList, false);
    mRecyclerView.setAdapter(mAdapter);
    decoration = new BoughtOrSubscribeDecoration();
    mRecyclerView.addItemDecoration(decoration);
    mRecyclerTopLine.setVisibility(View.VISIBLE);
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mPresenter.loadBoughtTopics(mCourseImageSize, mCourseCoverImageSize, mAudioColumnImageSize, mReportImageSize);
      }
    });
    // A null or empty user key counts as logged out. The list and empty state are hidden, the
    // login prompt is shown, and no load is started.
    if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
      mSwipeRefresh.setVisibility(View.GONE);
      mUnLoginLayout.setVisibility(View.VISIBLE);
      mNoContentLinear.setVisibility(View.GONE);
    } else {
      mSwipeRefresh.setVisibility(View.VISIBLE);
      mUnLoginLayout.setVisibility(View.GONE);
      mNoContentLinear.setVisibility(View.GONE);
      mPresenter.loadBoughtTopics(mCourseImageSize, mCourseCoverImageSize, mAudioColumnImageSize, mReportImageSize);
    }
  }

  /**
   * ThreadMode.MAIN delivers this on the main thread, so views may be changed here; messages other
   * than "login_success" are ignored. If the list was hidden, by the login prompt or by an earlier
   * empty result, it is shown again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loginChangeState(MessageEvent messageEvent) {
    if ("login_success".equals(messageEvent.getMessage())) {
      mPresenter.loadBoughtTopics(mCourseImageSize, mCourseCoverImageSize, mAudioColumnImageSize, mReportImageSize);
      if (mSwipeRefresh.getVisibility() == View.GONE) {
        mSwipeRefresh.setVisibility(View.VISIBLE);
        mUnLoginLayout.setVisibility(View.GONE);
        mNoContentLinear.setVisibility(View.GONE);
      }
    }
  }

  @OnClick(R.id.login_now)
  public void loginNow() {
    VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout is inflated by a numeric id literal. attachToRoot is false because the fragment
    // framework adds the returned view to its container.
    View view = inflater.inflate(2131558639, container, false);
    // Binding must come before initView and before any event arrives, since both use the bound
    // fields.
    ButterKnife.bind(this, view);
    EventBusHelper.registerSafely(this);
    initView();
    isViewCreated = true;
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with registerSafely in onChildCreateView so the destroyed view no longer receives
    // login events.
    EventBus.getDefault().unregister(this);
    isViewCreated = false;
  }

  @Override
  public void onSuccess(Object object) {
    // A load still running when the view was destroyed answers here late: its views are gone.
    if (!isViewCreated) {
      return;
    }
    // Unchecked cast; a non-List result would throw ClassCastException here.
    List<Object> list = (List<Object>) object;
    mList.clear();
    mList.addAll(list);
    decoration.setItems(mList);
    mAdapter.notifyDataSetChanged();
    // Stops the spinner left running by a pull-to-refresh; a load started from initView leaves it
    // unchanged.
    if (mSwipeRefresh.isRefreshing()) {
      mSwipeRefresh.setRefreshing(false);
    }
    // An empty result hides the list and the add text and shows the no-bought message. A non-empty
    // result changes no visibility, so a list hidden by an earlier empty result stays hidden until
    // a login event shows it.
    if (mList.size() == 0) {
      mNoContentLinear.setVisibility(View.VISIBLE);
      mNoContentText.setText(this.getResources().getString(R.string.no_bought_content));
      mAddContent.setVisibility(View.GONE);
      mSwipeRefresh.setVisibility(View.GONE);
    }
  }
}
