/*
 * Shows one column audio item in a single RecyclerView: the audio itself, its manuscript text and
 * a paged list of comments, with buy, share, comment and back actions. onCreate reads the
 * arguments that newInstance wrote, and onChildCreateView binds the views, subscribes to the event
 * bus and calls initView, which builds the presenter and adapter and requests the first page. The
 * presenter answers through onSuccess, which fills dataList (shared by reference with the adapter)
 * and advances pageIndex. Pull-to-refresh, comment events and scrolling all call back into the
 * presenter, and a pageIndex of 0 means the response is rebuilt from the audio item.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.question.ColumnAudioDetailManuAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.audio.AudioPresenter2;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ColumnAudioManuscriptFragment extends BaseFragment implements OperatorView, LoadFunction {
    private View rootView;
    private String audioGuid;
    private String audioColumnGuid;
    /**
     * Set only by onSuccess when it handles a first page; share returns early while this is still
     * null.
     */
    private Audio audio;
    private AudioPresenter2 audioPresenter;
    private ColumnAudioDetailManuAdapter manuscriptAdapter;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_comment_layout)
    RelativeLayout mCommentLayout;
    @BindView(R.id.id_to_buy_text)
    TextView mToBuyText;
    @BindView(R.id.right_image)
    ImageView mRightImg;
    @BindView(R.id.id_swipe)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * A value of 0 makes onSuccess treat the next response as a first page; after that it is the
     * offset passed to loadComments.
     */
    private int pageIndex = 0; //已加载的评论数
    private int coverSize;
    /**
     * The adapter holds this same list instance, so in-place changes appear after
     * notifyDataSetChanged.
     */
    private final List<Object> dataList = new ArrayList<>(); //音频、文稿和评论,在onsuccess里面填充
    private final Map<String, String> paramsMap = new HashMap<>();
    /**
     * Read from the arguments; initView uses it to choose between the purchased layout and the
     * preview layout.
     */
    private boolean audioIsBuy;
    private Unbinder unbinder;
    private RecyclerViewUtil recyclerViewUtil;

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnClick(R.id.id_comment_layout)
    public void writeComment() {
        try {
            // CommentFragment needs the guid as an int; a non-numeric guid prints the stack trace
            // and opens nothing.
            CommentFragment commentFragment = CommentFragment.newInstance(Integer.parseInt(audioGuid), "audio_column");
            ((BaseActivity) getActivity()).startFragment(commentFragment, CommentFragment.class.getName());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.id_to_buy_text)
    public void buy() {
        // Without an access token the user is sent to login; otherwise the purchase starts for the
        // column this audio belongs to.
        if (TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        } else {
            BuyUtil.buyCourse(getContext(), audio.getAudio_column_guid(), "", "");
        }
    }

    @OnClick(R.id.right_image)
    public void share() {
        if (audio == null) {
            return;
        }
        // The title joins the column title and the audio title, and the link is the site URL plus
        // "audio/" plus the audio guid.
        String shareTitle = "【72问·" + audio.getAudio_column().getTitle() + "】" + audio.getTitle();
        String shareDescription = audio.getSummary();
        String shareImgUrl = audio.getAudio_vertical_cover_image();
        String shareLink = Constants.getWebSiteUrl() + "audio/" + audio.getGuid();

        BtShareLinkPopWindow shareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                .setContext(getContext()).setShareTitle(shareTitle).setShareDescription(shareDescription)
                .setShareImgUrl(shareImgUrl).setShareLink(shareLink).setEntityGuid(audio.getGuid())
                .setShareEntity(audio).build();
        shareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void reloadData() {
        // Resetting to 0 makes onSuccess clear the list and read the audio item again from the
        // head of the response.
        pageIndex = 0;
        // The image size spec is a square coverSize by coverSize, the same one initView requests.
        audioPresenter.loadSectionComments(audioColumnGuid, audioGuid, DensityUtil.buildPairSpecOf(coverSize, coverSize), pageIndex);
    }


    /**
     * fragment 使用的静态方法:创建新的实例
     */
    public static ColumnAudioManuscriptFragment newInstance(boolean isBuy, String audioGuid, String audioColumnGuid) {
        // The values travel in the arguments Bundle so that onCreate can read them back under the
        // same keys.
        ColumnAudioManuscriptFragment manuscriptFragment = new ColumnAudioManuscriptFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("audioIsBuy", isBuy);
        bundle.putString("audioGuid", audioGuid);
        bundle.putString("audioColumnGuid", audioColumnGuid);
        manuscriptFragment.setArguments(bundle);
        return manuscriptFragment;
    }

    /**
     * 创建子布局
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bt_fragment_section_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Subscribes this fragment so that the @Subscribe methods below receive bus events.
        EventBusHelper.registerSafely(this);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments created by newInstance; these keys must match the ones written
        // there.
        audioIsBuy = getArguments().getBoolean("audioIsBuy");
        audioGuid = getArguments().getString("audioGuid");
        audioColumnGuid = getArguments().getString("audioColumnGuid");
    }

    @Subscribe
    public void chargeMoney(ActionEvent actionEvent) {
        // Only the topmost fragment reacts to a low balance, so a hidden instance does not also
        // start a charge; a successful purchase just hides the buy button.
        if ("wallet insufficient balance".equals(actionEvent.getAction())
                && ((BaseActivity) getContext()).getLastFragment() instanceof ColumnAudioManuscriptFragment) {
            BuyUtil.charge(getContext());
        } else if ("buy success".equals(actionEvent.getAction())) {
            mToBuyText.setVisibility(View.GONE);
            ZhugeUtil.getInstance5().sendEvent("每天5分钟-购买成功", new JSONObject());
        }
    }

    /**
     * 评论成功后重新加载详情
     */
    @Subscribe
    public void commentSuccess(CommentEvent commentEvent) {
        // Only event ids 7 and 0 cause a reload; the list is emptied and pageIndex reset so the
        // response is handled as a first page.
        if (commentEvent.getEventId() == 7 || commentEvent.getEventId() == 0) {
            dataList.clear();
            pageIndex = 0;
            audioPresenter.loadSectionComments(audioColumnGuid, audioGuid, DensityUtil.buildPairSpecOf(coverSize, coverSize), pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Purchased audio gets a detail title, the comment bar and the share icon; preview audio
        // shows the buy button instead and hides comment and share.
        if (audioIsBuy) {
            mTitle.setText("详情");
            mToBuyText.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.VISIBLE);
            mRightImg.setImageResource(R.drawable.share_black);
            mRightImg.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("试听");
            mToBuyText.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.GONE);
            mRightImg.setVisibility(View.GONE);
        }
        mToBuyText.setText("购买课程");
        audioPresenter = new AudioPresenter2();
        audioPresenter.attachView(this, getContext());
        // Converts 60 dp to pixels for the square cover image that every first-page request asks
        // for.
        coverSize = DensityUtil.dpToPxWithContext(getContext(), 60.0F);
        // Requests the first page (pageIndex is 0 here), which holds the audio, its manuscript and
        // comments.
        audioPresenter.loadSectionComments(audioColumnGuid, audioGuid, DensityUtil.buildPairSpecOf(coverSize, coverSize), pageIndex);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Receives this fragment as its LoadFunction; autoLoad in the scroll listener and
        // onLoadComplete in onSuccess both go through it.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefresh, mRecyclerView, this);
        manuscriptAdapter = new ColumnAudioDetailManuAdapter();
        manuscriptAdapter.setList(dataList);
        manuscriptAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(manuscriptAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad(); //是否加载更多
            }
        });
        mSwipeRefresh.setOnRefreshListener(() -> reloadData());
    }

    @Override
    public void loadMore() {
        // Later pages fetch only comments, using pageIndex, the number of comments already shown,
        // as the offset.
        audioPresenter.loadComments(audioGuid, pageIndex);
    }

    /**
     * 订阅回复事件 显示回复评论框
     */
    @Subscribe
    public void replyComment(ObjectEvent objectEvent) {
        // Only "reply_comment" events are handled; the payload must be a Comment, whose id and
        // user name fill in the reply dialog.
        if ("reply_comment".equals(objectEvent.getSubtype())) {
            Comment comment = (Comment) objectEvent.getPayload();
            String entityId = String.valueOf(comment.getComment_id());
            String entityName = comment.getUserName();
            CommentUtil.showCommentDialog(getContext(), audioGuid, entityId, entityName, "audio_column");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the view is created again.
        unbinder.unbind();
    }


    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        // On a first page, index 0 is the audio. It goes first in dataList and is registered in
        // EntitiesTable under its column guid. Its manuscript text follows at index 1 when that
        // text is non-empty. The audio is then removed from list, so only the remaining items are
        // appended.
        if (pageIndex == 0) {
            dataList.clear();
            audio = (Audio) list.get(0);
            dataList.add(audio);
            List audios = new ArrayList<>();
            audios.add(audio);
            EntitiesTable.setEntityList(audio.getAudio_column_guid(), audio.getAudio_column(), audios);
            if (!TextUtils.isEmpty(audio.getMain())) {
                dataList.add(1, audio.getMain());
            }
            list.remove(0);
        }
        dataList.addAll(list);
        manuscriptAdapter.setList(dataList);
        manuscriptAdapter.notifyDataSetChanged();

        recyclerViewUtil.stopRefreshing();//停止刷新
        if (pageIndex == 0) {//首次加载时统计评论数作为偏移
            // The first-page offset counts only Comment instances, which skips the audio and
            // manuscript entries. With an audio, a manuscript and 8 comments, pageIndex becomes 8.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof Comment) {
                    pageIndex++;
                }
            }
            // By this point list no longer contains the audio item, so this compares the number of
            // remaining items with 11.
            if (list.size() < 11) {
                recyclerViewUtil.onLoadComplete();
            }
        } else {
            // A later page shorter than 10 ends paging. For example, 7 comments stop further
            // loading and move pageIndex from 10 to 17.
            if (list.size() < 10) {
                recyclerViewUtil.onLoadComplete();
            }
            pageIndex += list.size();
        }

        // Hides the pull-to-refresh spinner if a swipe started this load.
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
    }
}
