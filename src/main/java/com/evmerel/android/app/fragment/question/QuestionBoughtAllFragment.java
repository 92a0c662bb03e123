/*
 * Lists the user's purchased topics in a pull-to-refresh list, or a login prompt when no user key
 * is stored. A presenter attached to this fragment loads topics using four image size specs
 * computed once in initView and reports back through onSuccess. onSuccess refills items, updates
 * the decoration and adapter, and chooses between the list and an empty-content message. A
 * login_success bus event triggers a load and swaps the login prompt for the list.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.BoughtAllAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.evmerel.android.app.widget.decoration.BoughtOrSubscribeDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class QuestionBoughtAllFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_unlogin_layout)
    LinearLayout mUnLoginLayout;
    @BindView(R.id.id_unlogin_img)
    ImageView mUnLoginImg;

    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_add_content)
    TextView mAddContent;
    @BindView(R.id.titlebar)
    TitleBarCommon titleBar;
    private QuestionPresenter presenter;
    private BoughtAllAdapter adapter;
    /**
     * Final list refilled in place by onSuccess; its contents are what the adapter and decoration
     * were given.
     */
    private final List<Object> items = new ArrayList<>();
    private BoughtOrSubscribeDecoration decoration;
    /**
     * Width-and-height size specs sent with every load; they stay null until initView sets them,
     * so loads must come after it.
     */
    private String coverSize;
    private String avatarSize;
    private String thumbSize;
    private String bannerSize;


    private void refreshData() {
        presenter.loadBoughtTopics(coverSize, avatarSize, thumbSize, bannerSize);
    }

    @Override
    public void initView() {
        // Cover and banner use 120 by 72 dp and avatar and thumb use 100 by 100 dp, converted to
        // pixels before being paired into a spec.
        coverSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxInt(120), DensityUtil.dpToPxInt(72));
        avatarSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 100),
                DensityUtil.dpToPxWithContext(getContext(), 100));
        thumbSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 100),
                DensityUtil.dpToPxWithContext(getContext(), 100));
        bannerSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxInt(120), DensityUtil.dpToPxInt(72));

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        presenter = new QuestionPresenter();
        // Attached before any load so the presenter has a view to report results to.
        presenter.attachView(this,getContext());

        adapter = new BoughtAllAdapter();
        adapter.setItems(items, false);
        mRecyclerView.setAdapter(adapter);
        decoration = new BoughtOrSubscribeDecoration();
        mRecyclerView.addItemDecoration(decoration);
        titleBar.bottomLine.setVisibility(View.VISIBLE);

        mSwipeRefresh.setOnRefreshListener(() -> refreshData());
        // An empty user key shows only the login prompt and skips loading; otherwise the list
        // shows and the first load starts.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            mSwipeRefresh.setVisibility(View.GONE);
            mUnLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mUnLoginLayout.setVisibility(View.GONE);
            presenter.loadBoughtTopics(coverSize, avatarSize, thumbSize, bannerSize);
        }

    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChangeState(ActionEvent actionEvent) {
        if ("login_success".equals(actionEvent.getAction())) {
            //拿到数据
            presenter.loadBoughtTopics(coverSize, avatarSize, thumbSize, bannerSize);
            // Only a hidden list is swapped in, hiding the login prompt and any empty-content
            // message; a visible list just gets the reload.
            if (mSwipeRefresh.getVisibility() == View.GONE) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mUnLoginLayout.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.id_login_now)
    public void loginNow() {
        VerifyLoginUtil.loginWithSource(getContext(), "");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_need_login_no_content, container, false);
        ButterKnife.bind(this, view);
        // initView runs after binding because it uses the bound views.
        EventBusHelper.registerSafely(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onChildCreateView so a destroyed view receives no login
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be a List; any other type fails the cast with an exception.
        List<?> entities = (List<?>) object;
        items.clear();
        items.addAll(entities);
        decoration.setItems(items);
        adapter.notifyDataSetChanged();
        // Stops the spinner started by a pull, whether this result came from a pull or not.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // An empty result hides the list and add button and shows the no-purchases text, which is
        // set only while a context exists.
        if (items.size() == 0) {
            mNoContentLinear.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                mNoContentText.setText(getContext().getResources().getString(R.string.no_bought_content));
            }
            mAddContent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoContentLinear.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setStatusBar() {
        // 不使用父类的状态栏设置
    }
}
