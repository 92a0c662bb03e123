/*
 * Shows one course section: a header Audio item, its optional main text and a block of comments,
 * with trial-mode controls for buying and full-mode controls for commenting and sharing. The
 * presenter loads data using the audio and course guids from the fragment arguments. Results
 * arrive in onSuccess, which rebuilds the shared items list, refreshes the header through
 * updateViews and advances offset so that loadMore fetches the next comment page. EventBus events
 * for purchases, comments and replies reset offset and reload either the whole detail or only the
 * comments.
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
import com.evmerel.android.app.adapter.question.SectionDetailAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Respondent;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.audio.CourseCommentPresenter;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.share.BtShareAudioPopupWindow;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SectionDetailFragment extends BaseFragment implements OperatorView, LoadFunction {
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
    private CourseCommentPresenter presenter;
    private SectionDetailAdapter adapter;
    Unbinder unbinder;
    private View rootView;
    private NewComment newComment;
    private String audioGuid;
    private Audio audio;
    private int coverSize;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Number of comments already loaded. It is the paging start sent to the presenter and grows by
     * the count of each comment response, so 0 means the next response replaces the list rather
     * than extending it.
     */
    private int offset = 0;
    private String courseGuid;
    /**
     * Backing list handed to the adapter, in order: the Audio, its main text when non-empty, then
     * the NewComment block; it is cleared whenever a load starts at offset 0.
     */
    private final List<Object> items = new ArrayList<>();
    private final Map<String, String> extras = new HashMap<>();
    /**
     * Arguments go into the bundle here and are read back in onCreate, so a fragment created
     * without this factory has no guids.
     */
    public static SectionDetailFragment newInstance(String audioGuid,String courseGuid) {

        SectionDetailFragment fragment = new SectionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("audioGuid", audioGuid);
        bundle.putString("courseGuid", courseGuid);
        Logger.logError("sectiondetail",bundle.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Closes the host's top fragment rather than this one directly; the host must be a
     * BaseActivity or the cast fails.
     */
    @OnClick(R.id.back)
    public void back() {
        (((BaseActivity)getActivity()).getLastFragment()).dismiss();
    }

    /**
     * A non-empty user key is taken as logged in; otherwise the login flow starts instead of a
     * purchase.
     */
    @OnClick(R.id.id_to_buy_text)
    public void buy() {
        if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())){
            String topic_guid = audio.getTopic_guid();
            // Falls back to the guid of the nested topic when the audio carries no topic guid of
            // its own.
            if ( TextUtils.isEmpty(topic_guid)){
                topic_guid = audio.getTopic().getGuid();
            }
            BuyUtil.buyCourse(getContext(), topic_guid,"","");
            if ("72_question".equals(audio.getTopic().getTopic_type())){
                ZhugeUtil.getInstance5().sendEvent("72问——点击购买",new JSONObject());
            }else {
                ZhugeUtil.getInstance5().sendEvent("精品课——点击购买",new JSONObject());
            }
        }else {
            VerifyLoginUtil.loginWithSource(getContext(),"");
        }

    }

    /**
     * A low-balance action is acted on only when this fragment is the host's top fragment. A
     * purchase switches the bottom bar from buy to comment. get_info_success resets the paging
     * state and reloads the whole detail from offset 0.
     */
    @Subscribe
    public void chargeMoney(ActionEvent event) {
        if ("wallet insufficient balance".equals(event.getAction())
                && (((BaseActivity)getContext()).getLastFragment() instanceof SectionDetailFragment)) {
            BuyUtil.charge(getContext());
        }else if ("buy success".equals(event.getAction())){
            mToBuyText.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.VISIBLE);
            if ("72_question".equals(audio.getTopic().getTopic_type())){
                ZhugeUtil.getInstance5().sendEvent("72问——购买成功",new JSONObject());
            }else {
                ZhugeUtil.getInstance5().sendEvent("精品课——购买成功",new JSONObject());
            }
        }else if ("get_info_success".equals(event.getAction())){
            offset = 0;
            items.clear();
            recyclerViewUtil.resetState();
            presenter.loadCourseAudioDetail(audioGuid, courseGuid, coverSize, offset);
        }

    }

    /**
     * The audio type defaults to 72_question while the audio or its topic is not loaded yet, and
     * any topic type other than classic_course also maps to 72_question.
     */
    @OnClick(R.id.id_comment_layout)
    public void comment() {
        String audioType="72_question";
        if (audio !=null && audio.getTopic()!=null){
            String topic_type = audio.getTopic().getTopic_type();
            audioType = "classic_course".equals(topic_type) ? "classic_course" : "72_question";
        }
        CommentUtil.createComment(getContext(),audioGuid,audioType);
    }

    /**
     * Requires audio and its topic to be set. A topic that is neither available nor bought gives
     * trial mode: the title depends on whether the section has audio, the comment bar is hidden,
     * and the buy button is labelled by topic type. Otherwise the comment bar shows, and the share
     * icon depends on whether the audio is free; paid items also get a wobble animation.
     */
    public void updateViews() {
        if (!audio.getTopic().isAvailable() && !audio.getTopic().isIs_buy()) {
            if (audio.isHave_audio()) {
                mTitle.setText("试听");
            }else {
                mTitle.setText("试读");
            }
            mCommentLayout.setVisibility(View.GONE);
            mRightImg.setVisibility(View.VISIBLE);
            mRightImg.setImageResource(R.drawable.share_black);
            Course topic = audio.getTopic();
            mToBuyText.setVisibility(View.VISIBLE);
            if ("72_question".equals(topic.getTopic_type())){
                mToBuyText.setText("购买完整72问");
            }else {
                mToBuyText.setText("购买完整课程");
            }
        }else{
            mTitle.setText("详情");
            mCommentLayout.setVisibility(View.VISIBLE);
            if (audio.is_free()) {
                mRightImg.setImageResource(R.drawable.share_black);
            }else {
                if (audio.isHave_audio()) {
                    mRightImg.setImageResource(R.drawable.share_friends_new);
                }else {
                    mRightImg.setImageResource(R.drawable.share_friends_new_read);
                }
                AnimationHelper.playWobble(mRightImg);
            }
            mRightImg.setVisibility(View.VISIBLE);
            mToBuyText.setVisibility(View.GONE);
        }
    }


    @Override
    public int getDefaultMarginBottom() {
        return DensityUtil.dpToPx(44);
    }

    // Reload the detail when one of these comment event types arrives
    @Subscribe
    public void hasComment(CommentEvent event){
        // Any of these comment event types clears the list and reloads the full detail from offset
        // 0.
        if (event.getType() == 5 ||
                event.getType() == 6 ||
                event.getType() == 9 ||
                event.getType() == 8 ||
                event.getType() == 0){
            offset = 0;
            items.clear();
            presenter.loadCourseAudioDetail(audioGuid, courseGuid, coverSize, offset);
        }
    }







    @Override
    public void initView() {
        // The presenter is attached to this fragment before the first detail request, which uses
        // offset 0 and a 60dp cover size converted to pixels.
        presenter = new CourseCommentPresenter();
        presenter.attachView(this, getContext());
        coverSize = DensityUtil.dpToPxWithContext(getContext(), 60);
        presenter.loadCourseAudioDetail(audioGuid, courseGuid, coverSize, offset);

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefresh, mRecyclerView, this);
        adapter = new SectionDetailAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll asks recyclerViewUtil whether to load more. onSuccess calls
                // onLoadComplete when a page has fewer than 10 comments.
                recyclerViewUtil.autoLoad();
            }
        });

        mSwipeRefresh.setOnRefreshListener(() -> reloadData());
    }

    @Override
    public void loadMore() {
        // Fetches only comments, starting after the ones already loaded.
        presenter.loadComments(audioGuid,offset);
    }

    @Override
    protected View onChildCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.bt_fragment_section_detail, container, false);
        // Views are bound before initView runs because initView uses the recycler view and swipe
        // layout. This event bus registration pairs with the unregister in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        initView();
        return rootView;
    }




    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioGuid = getArguments().getString("audioGuid");
        courseGuid = getArguments().getString("courseGuid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * A List response is the full detail: element 0 is the Audio and element 1 the NewComment. Any
     * other response is a comment page, which replaces the comment block in place at offset 0 and
     * is merged into the existing block otherwise. Both paths then advance offset by the block's
     * count. For example, a first page of 10 comments moves offset to 10, while a page of 7 also
     * marks loading complete.
     */
    @Override
    public void onSuccess(final Object entity) {
        if (entity instanceof List){
            if (offset == 0){
                items.clear();
            }
            List<Object> resultList = (List<Object>) entity;
            if (resultList.size() > 0){
                audio = (Audio) resultList.get(0);
                updateViews();
                items.add(audio);
                if (!TextUtils.isEmpty(audio.getMain())) {
                    items.add(audio.getMain());
                }
                newComment= (NewComment) resultList.get(1);
                items.add(newComment);
                adapter.setList(items);
                adapter.notifyDataSetChanged();
                recyclerViewUtil.stopRefreshing();
                // Fewer than 10 comments is taken as the last page.
                if (newComment.getCount() < 10){
                    recyclerViewUtil.onLoadComplete();
                }
                offset = offset + newComment.getCount();
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }else {
            if (offset == 0){
                // The index is looked up before the field is replaced, since items still holds the
                // old NewComment object.
                int index = items.indexOf(newComment);
                newComment = (NewComment) entity;
                if (index >= 0) {
                    items.set(index, newComment);
                }
            }else {
                newComment.addNewComment((NewComment) entity);
            }
            adapter.setList(items);
            adapter.notifyDataSetChanged();
            recyclerViewUtil.stopRefreshing();
            if (newComment.getCount() < 10){
                recyclerViewUtil.onLoadComplete();
            }
            offset = offset + newComment.getCount();
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
        }
        }

    /**
     * A reply_comment event opens a reply dialog for the given comment, passing its id and its
     * author's name. Any other subtype resets paging and reloads only the comments from offset 0.
     */
    @Subscribe
    public void refresh(ObjectEvent event){
        if ("reply_comment".equals(event.getSubtype())){
            Comment comment = (Comment) event.getPayload();
            String commentId=String.valueOf(comment.getComment_id());
            String userName=comment.getUser().username;
            String audioType = "classic_course".equals(audio.getTopic().getTopic_type()) ? "classic_course" : "72_question";
            CommentUtil.showCommentDialog(getContext(),audioGuid,commentId,userName,audioType);
        }else {
            offset = 0;
            recyclerViewUtil.resetState();
            loadMore();
        }
    }

    /**
     * Swipe-to-refresh entry point: resets paging and reloads the full detail from offset 0.
     */
    private void reloadData() {
        offset = 0;
        recyclerViewUtil.resetState();
        presenter.loadCourseAudioDetail(audioGuid, courseGuid,coverSize, offset);
    }


    /**
     * Does nothing until the detail has loaded. Free audio shares a link to its trial page, using
     * the first respondent's avatar and summary for 72_question topics and the topic cover and
     * main text otherwise. Paid audio opens the audio share popup only when the topic is available
     * or bought.
     */
    @OnClick(R.id.right_image)
    public void share() {
        if (audio==null){
            return;
        }
        if (audio.is_free()) {
            String imageUrl;
            String description;
            if ("72_question".equals(audio.getTopic().getTopic_type())) {
                // Assumes the audio has at least one respondent.
                imageUrl = audio.getRespondent().get(0).getAvatarStr();
                description = audio.getSummary();
            } else {
                imageUrl = audio.getTopic().getTopicCoverImageUrl();
                description = audio.getTopic().getMain();
            }
            String shareLink = Constants.getWebSiteUrl() + "try/audio/" + audio.getGuid();
            new BtShareLinkPopWindow.Builder()
                    .setContext(getContext())
                    .setShareTitle(audio.getShareTitle())
                    .setShareDescription(description)
                    .setShareImgUrl(imageUrl)
                    .setShareLink(shareLink)
                    .setEntityGuid(audio.getGuid())
                    .setShareEntity(audio)
                    .build()
                    .showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            if (audio.getTopic().isAvailable() || audio.getTopic().isIs_buy()) {
                new BtShareAudioPopupWindow(getContext(), audio).showAtLocation(rootView, Gravity.NO_GRAVITY,0,0);
            }
        }
    }
}
