/*
 * Shows one audio entry of a column in detail, with its summary and notices as list rows, and a
 * bottom button that either opens the manuscript screen or starts a purchase. initView sets up the
 * title bar, attaches AudioPresenter2 and requests the detail. onSuccess stores the returned
 * Audio, rebuilds the rows and labels the button according to purchase state. Bus events start a
 * top-up when the balance is too low, mark the audio as bought after a purchase, and reload after
 * user info changes. share and the button both work from the Audio stored by onSuccess.
 */
package com.evmerel.android.app.fragment.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.ColumnAudioDetailAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.audio.OrderAudioDialogFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.audio.AudioPresenter2;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ColumnAudioDetailFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.id_to_buy_text)
    TextView mToBuyText; //播放

    @BindView(R.id.id_comment_layout)
    RelativeLayout mCommentLayout;

    @BindView(R.id.right_image)
    ImageView mShare;

    /**
     * Rows for the adapter: the Audio itself, then its summary, then any notices.
     */
    private final List<Object> items = new ArrayList<>();

    private AudioPresenter2 audioPresenter;

    private String audioColumnGuid;

    private String audioGuid;

    private ColumnAudioDetailAdapter adapter;

    private String thumbSize;

    /**
     * Latest Audio from onSuccess; null until the first reply arrives.
     */
    private Audio audio;

    private View rootView;

    /**
     * Rows are cleared before the reload because onSuccess only appends.
     */
    private void refreshDetail() {
        items.clear();
        audioPresenter.loadSectionAudioDetail(audioColumnGuid, audioGuid, thumbSize);
    }

    /**
     * Both guids travel in the arguments bundle and are read back in onCreate.
     */
    public static ColumnAudioDetailFragment newInstance(@NonNull String audioGuid, @NonNull String audioColumnGuid) {
        ColumnAudioDetailFragment fragment = new ColumnAudioDetailFragment();

        Bundle args = new Bundle();
        args.putString("audioGuid", audioGuid);
        args.putString("audioColumnGuid", audioColumnGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Subscribe
    public void chargeMoney(ActionEvent actionEvent) {
        if ("wallet insufficient balance".equals(actionEvent.getAction())) {
            if (((BaseActivity) getContext()).getLastFragment() instanceof ColumnAudioDetailFragment) {
                BuyUtil.charge(getContext());
            }
        } else if ("buy success".equals(actionEvent.getAction())) {
            mToBuyText.setVisibility(View.VISIBLE);
            audio.setIs_buy(true);
            audio.setIs_play(true);
            mToBuyText.setText("进入");
            ZhugeUtil.getInstance5().sendEvent("每天5分钟-购买成功", new JSONObject());
        } else if ("get_info_success".equals(actionEvent.getAction())) {
            // Reloads so purchase state is fetched again, clearing rows first because onSuccess
            // appends.
            items.clear();
            audioPresenter.loadSectionAudioDetail(audioColumnGuid, audioGuid, thumbSize);
        }
    }

    @Override
    public void initView() {
        mTitle.setText("详情");
        mShare.setVisibility(View.VISIBLE);
        mShare.setImageResource(R.drawable.share_black);
        mCommentLayout.setVisibility(View.GONE);
        // The buy button stays hidden until onSuccess knows the purchase state.
        mToBuyText.setVisibility(View.GONE);
        thumbSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 100),
                DensityUtil.dpToPxWithContext(getContext(), 100));
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        audioPresenter = new AudioPresenter2();
        audioPresenter.attachView(this, getContext());
        audioPresenter.loadSectionAudioDetail(audioColumnGuid, audioGuid, thumbSize);
        adapter = new ColumnAudioDetailAdapter();
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshDetail());
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bt_fragment_section_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Pairs with unregistering in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioGuid = getArguments().getString("audioGuid");
        audioColumnGuid = getArguments().getString("audioColumnGuid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object data) {
        audio = (Audio) data;
        items.add(audio);
        items.add(audio.getSummary());
        if ((audio.getNotice()) != null) {
            items.addAll(audio.getNotice());
        }
        // The button shows the enter label when the audio itself is playable or its column has
        // been bought. Otherwise it shows the general and PRO prices.
        boolean isBuy = (audio.is_play() || (audio.getAudio_column() != null
                && audio.getAudio_column().isBuy()));
        mToBuyText.setVisibility(View.VISIBLE);
        if (isBuy) {
            mToBuyText.setText("进入");
        } else {
            mToBuyText.setText("原价：" + audio.getGeneral_price()  + " / " + "PRO：" + audio.getPro_price());
        }


        adapter.setList(items);
        adapter.notifyDataSetChanged();
        // Stops the spinner only when a pull-to-refresh started this load.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.right_image)
    public void share() {
        if (audio == null) {
            return;
        }
        // The title gets the column title as a prefix when the audio belongs to a column. The link
        // is the site URL plus audio/ and the audio guid.
        String title = audio.getAudio_column() != null
                ? "【72问·" + audio.getAudio_column().getTitle() + "】" + audio.getTitle() : audio.getTitle();
        String desc = audio.getSummary();
        String imageUrl = audio.getAudio_vertical_cover_image();

        String shareLink = Constants.getWebSiteUrl() + "audio/" + audio.getGuid();

        BtShareLinkPopWindow shareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(title)
                .setShareDescription(desc)
                .setShareImgUrl(imageUrl)
                .setShareLink(shareLink)
                .setEntityGuid(audio.getGuid())
                .setShareEntity(audio)
                .build();
        shareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @OnClick(R.id.id_to_buy_text)
    public void toAudioPlay() {
        // A playable audio opens the manuscript fragment. Otherwise, a user with no stored unique
        // key is sent to login, and a logged-in user gets the order dialog.
        if (audio.is_play()) {
            ColumnAudioManuscriptFragment sectionManuscriptFragment = ColumnAudioManuscriptFragment.newInstance(
                    audio.is_play(), audioGuid, audioColumnGuid);
            ((BaseActivity) getContext()).startFragment(sectionManuscriptFragment,
                    ColumnAudioManuscriptFragment.class.getName());
        } else {
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) { //没有登录的情况
                VerifyLoginUtil.loginWithSource(getContext(), "");
                return;
            }
            OrderAudioDialogFragment orderAudioDialogFragment = OrderAudioDialogFragment.newInstance(audio);
            orderAudioDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                    "OrderAudioDialogFragment");
        }

    }

}
