/*
 * Shows the detail of one talk, picked by an int guid in the arguments, and lets the user like it,
 * follow its author, open its comment list or write a comment. onCreate reads the guid, and
 * onChildCreateView binds the views, registers for EventBus and calls initView, which creates a
 * TalkPresenter and asks it to load the detail. The presenter answers through onSuccess in one of
 * two ways. It either passes a Talk that fills the header, counts and icons, or passes a result
 * string that updates the cached talk and its views in place. The talk field is shared by the
 * click handler, the result cases and the comment-event subscriber.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.comment.v1.V1CommentListFragment;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.StatusEvent;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.presenter.recommend.TalkPresenter;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.ToastUtils2;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TalkDetailFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.id_back)
    ImageView mBack;
    @BindView(R.id.id_photo)
    ImageView mUserPhoto;
    @BindView(R.id.id_name)
    TextView mUserName;
    @BindView(R.id.id_focus)
    ImageView mFocus;
    @BindView(R.id.id_comment_time)
    TextView mCommentTime;
    @BindView(R.id.id_comment_content)
    TextView mCommentConnent;
    @BindView(R.id.id_like_layout)
    RelativeLayout mLikeLayout;
    @BindView(R.id.id_like_num)
    TextView mLikeNum;
    @BindView(R.id.id_like)
    ImageView mLikeImg;
    @BindView(R.id.id_comment_layout)
    RelativeLayout mCommentLayout;
    @BindView(R.id.id_comment_num)
    TextView mCommentNum;
    @BindView(R.id.id_comment)
    ImageView mCommentImg;
    @BindView(R.id.id_write_comment)
    ImageView mWriteComment;

    /**
     * Guid of the talk on screen, read from the arguments in onCreate. It is used both to load the
     * detail and to open the comment screens, so it is set before any talk has loaded.
     */
    private int talkGuid;
    private TalkPresenter presenter;
    /**
     * Last Talk received from the presenter; null until the first detail load succeeds. The like
     * and follow result cases update its flags and counts, so the next tap toggles the right way.
     */
    private Talk talk;

    /**
     * Stores the guid under "talkGuid"; onCreate reads the same key back with getInt.
     */
    public static TalkDetailFragment newInstance(int index) {
        TalkDetailFragment fragment = new TalkDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("talkGuid", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout params, but attachToRoot is false because the framework
        // adds the returned view itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_talk_detail, container, false);
        ButterKnife.bind(this, view);
        // Registration lets subscribe receive CommentEvent posts while the fragment is registered.
        EventBusHelper.registerSafely(this);
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onChildCreateView, so talkGuid is set by the time initView asks for the
        // load; the arguments must have been set, as newInstance does.
        talkGuid = getArguments().getInt("talkGuid");
    }

    @Override
    public void initView() {
        // The view is attached before the load is requested, so the presenter has somewhere to
        // deliver the result through onSuccess.
        presenter = new TalkPresenter();
        presenter.attachView(this, getContext());
        presenter.loadTalkDetail(String.valueOf(talkGuid));

        // The photo and name get this listener later in onSuccess, and only when the author guid
        // is not "0".
        mLikeLayout.setOnClickListener(clickListener);
        mCommentLayout.setOnClickListener(clickListener);
        mBack.setOnClickListener(clickListener);
        mFocus.setOnClickListener(clickListener);
        mWriteComment.setOnClickListener(clickListener);

    }


    /**
     * One listener shared by all the clickable views, dispatching on the view id.
     */
    final View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            switch (view.getId()) {
                case R.id.id_comment_layout:
                    // An empty user unique key counts as logged out, so the comment list goes
                    // through the login flow instead.
                    if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        VerifyLoginUtil.loginWithSource(getContext(), "");
                    } else {
                        V1CommentListFragment.newInstance(talkGuid)
                                .start(getContext());
                    }
                    break;
                case R.id.id_back:
                    ((BaseActivity) getActivity()).getLastFragment().dismiss();
                    break;

                case R.id.id_like_layout:
                    // Before the detail loads there is no upvote state to toggle, so the tap is
                    // ignored.
                    if (talk == null) {
                        break;
                    }
                    // Picks unlike or like from the cached flag; the presenter's reply comes back
                    // to onSuccess as a result string, which flips the flag.
                    if (talk.getIf_current_user_upvoted()) {
                        presenter.unlikeTalk(String.valueOf(talk.getTalk_guid()));
                    } else {
                        presenter.likeTalk(String.valueOf(talk.getTalk_guid()));
                    }
                    break;
                case R.id.id_photo:
                case R.id.id_name:
                    AuthorFragment.openAuthorUser(getActivity(), talk.getUser());
                    break;
                case R.id.id_focus:
                    if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        VerifyLoginUtil.loginWithSource(getContext(), "");
                    } else {
                        User mUser = talk.getUser();
                        // Follow state comes from the cached author. The follow result cases in
                        // onSuccess update it, so the next tap reverses it.
                        boolean is_current_user_following = mUser.is_current_user_following();
                        if (is_current_user_following) {
                            presenter.unfocusUser(mUser.user_guid);
                        } else {
                            presenter.focusUser(mUser.user_guid);
                        }
                    }
                    break;
                case R.id.id_write_comment:
                    if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        // Logged-out users are sent straight to a new LoginFragment here, not
                        // through VerifyLoginUtil.
                        LoginFragment loginFragment = new LoginFragment();
                        ((BaseActivity) getActivity()).startFragment(loginFragment, LoginFragment.class.getName());
                    } else {
                        // Opens the comment editor for this guid with the type "talk".
                        CommentFragment commentFragment =
                                CommentFragment.newInstance(talkGuid,
                                        "talk");
                        ((BaseActivity) getActivity()).startFragment(commentFragment, CommentFragment.class.getName());
                    }
                    break;
            }
        }
    };

    /**
     * Presenter callback carrying either a loaded Talk or a string naming the action that
     * succeeded; any other type is ignored.
     */
    @Override
    public void onSuccess(Object response) {
        if (response instanceof Talk) {
            talk = (Talk) response;
            User twoLevelUser = talk.getUser();
            if (twoLevelUser != null) {
                // Authors without an avatar string get a built-in avatar chosen from their user
                // guid; the others get a circular image loaded from the string.
                if (TextUtils.isEmpty(twoLevelUser.getAvatarStr()))
                    mUserPhoto.setImageResource(AppCommonUtils.getAvatarResId(twoLevelUser.user_guid));
                else
                    GlideUtil.loadCirclePic(getContext(), twoLevelUser.getAvatarStr(), mUserPhoto);
                mUserName.setText(twoLevelUser.username);
                // A user guid of "0" gets no profile click, so the photo and name stay inert for
                // it.
                if (!"0".equals(twoLevelUser.user_guid)) {
                    mUserName.setOnClickListener(clickListener);
                    mUserPhoto.setOnClickListener(clickListener);
                }

                // The follow button is hidden for guid "0", for the guid returned by
                // getLastUserGuid, and for user_group_id "340". Otherwise its icon shows the
                // current follow state.
                if ("0".equals(twoLevelUser.user_guid)
                        || twoLevelUser.user_guid.equals(UserSettings.getInstance().getLastUserGuid()) || "340".equals(twoLevelUser.user_group_id)) {
                    mFocus.setVisibility(View.GONE);
                } else {
                    mFocus.setVisibility(View.VISIBLE);
                    if (twoLevelUser.is_current_user_following()) {
                        mFocus.setImageResource(R.drawable.ic_focused);
                    } else {
                        mFocus.setImageResource(R.drawable.ic_focus);
                    }
                }
            }

            // time_created is taken as seconds and scaled to milliseconds. MONTH is zero-based,
            // and the +1 is added before the string joins, so a talk from 5 March shows 3月5日.
            Calendar mCalendar = DateUtils.calendarOf(talk.getTime_created() * 1000L);
            String time = mCalendar.get(Calendar.MONTH) + 1 + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日";
            mCommentTime.setText(time);
            mCommentConnent.setText(talk.getTalk());
            int likeNum = talk.getLike_num();
            // A zero like count hides the number.
            if (likeNum == 0) {
                mLikeNum.setVisibility(View.GONE);
            } else {
                mLikeNum.setVisibility(View.VISIBLE);
                if (likeNum > 99) {
                    mLikeNum.setText(likeNum + "+");
                } else {
                    mLikeNum.setText(String.valueOf(likeNum));
                }
            }
            // When logged out, the loaded upvote flag is replaced by whether this talk's guid sits
            // in the local "upvote" table, the same table the like and unlike cases write.
            if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                boolean isUpvote = DBManager.getInstance(getContext()).existsGuid("upvote", String.valueOf(talk.getTalk_guid()));
                talk.setIf_current_user_upvoted(isUpvote);
            }
            if (talk.getIf_current_user_upvoted()) {
                mLikeImg.setImageResource(R.drawable.ic_word_liked);
            } else {
                mLikeImg.setImageResource(R.drawable.ic_word_like);
            }
            int commentNum = talk.getComment_num();
            // Counts above 99 are capped, so 150 displays "99+".
            if (commentNum == 0) {
                mCommentNum.setVisibility(View.GONE);
            } else {
                mCommentNum.setVisibility(View.VISIBLE);
                if (commentNum > 99) {
                    mCommentNum.setText("99+");
                } else {
                    mCommentNum.setText(String.valueOf(commentNum));
                }
            }
        } else if (response instanceof String) {
            switch ((String) response) {
                // Adds one to the cached count. A count at or below zero is treated as 0 and its
                // hidden label is shown, so a first like displays 1.
                case "like_talk_success":
                    mLikeImg.setImageResource(R.drawable.ic_word_liked);
                    talk.setIf_current_user_upvoted(true);
                    int likeNum = talk.getLike_num();
                    if (likeNum <= 0) {
                        mLikeNum.setVisibility(View.VISIBLE);
                        likeNum = 0;
                    }
                    likeNum++;
                    mLikeNum.setText(String.valueOf(likeNum));
                    talk.setLike_num(likeNum);

                    if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        DBManager.getInstance(getContext()).addIfAbsent("upvote", String.valueOf(talk.getTalk_guid()));
                    }
                    // Tells other subscribers that this talk's like state changed, carrying its
                    // guid and the new state.
                    EventBus.getDefault().post(new StatusEvent(talk.getTalk_guid(), true));
                    break;
                case "unlike_talk_success":
                    mLikeImg.setImageResource(R.drawable.ic_word_like);
                    talk.setIf_current_user_upvoted(false);
                    // Subtracts one and clamps at 0, hiding the label when nothing remains; a
                    // count of 1 becomes 0 and disappears.
                    int number = talk.getLike_num() - 1;
                    if (number <= 0) {
                        mLikeNum.setVisibility(View.GONE);
                        number = 0;
                    }
                    mLikeNum.setText(String.valueOf(number));
                    talk.setLike_num(number);

                    if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        // Removes the local like record for logged-out users, so a reload shows
                        // the talk unliked.
                        DBManager.getInstance(getContext()).deleteByGuid("upvote", String.valueOf(talk.getTalk_guid()));
                    }
                    EventBus.getDefault().post(new StatusEvent(talk.getTalk_guid(), false));
                    break;
                case "focus_user_success":
                    ToastUtils2.showShortText2("关注成功");
                    mFocus.setImageResource(R.drawable.ic_focused);
                    // Keeps the cached author in step, so the next tap on the button unfollows.
                    talk.getUser().set_current_user_following(true);
                    break;
                case "unfocus_user_success":
                    ToastUtils2.showShortText2("取消关注成功");
                    mFocus.setImageResource(R.drawable.ic_focus);
                    talk.getUser().set_current_user_following(false);
                    break;
            }
        }
    }

    /**
     * Called for each posted CommentEvent. Only type 2 counts here: it adds one to the cached
     * comment count and shows the label even if it was hidden at zero. Events that arrive before
     * the talk loads are ignored.
     */
    @Subscribe
    public void subscribe(CommentEvent event) {
        if (event.getType() == 2 && talk != null) {
            int number = talk.getComment_num() + 1;
            mCommentNum.setText(String.valueOf(number));
            talk.setComment_num(number);
            mCommentNum.setVisibility(View.VISIBLE);
        }
    }
}
