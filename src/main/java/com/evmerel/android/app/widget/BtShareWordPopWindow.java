/*
 * Full-screen popup for one Word at a list position, offering to open its related content, like or
 * unlike it, or open the share fragment. When no user unique key is stored, the liked state comes
 * from the local VoteStore; otherwise it comes from the word's own voted flag. The same rule
 * decides whether like() asks the WordPresenter to like or to unlike. The presenter reports back
 * through the OperatorView onSuccess callback, which updates the word, the local store and the
 * icon, posts a LikeWordSecond event carrying the position, and closes the popup.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.event.LikeWordSecond;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.word.WordShareFragment2;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.presenter.word.WordPresenter;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import org.greenrobot.eventbus.EventBus;

public class BtShareWordPopWindow extends PopupWindow implements OperatorView {
    @BindView(R.id.id_like)
    TextView mLike;
    @BindView(R.id.id_look_article)
    TextView mLookArticle;
    @BindView(R.id.id_share)
    TextView mShare;
    int[] colors = {0xff01a3a1, 0xff91bbeb, 0xff01b1bf, 0xffff9d62, 0xff2d3867, 0xffee697e};
    private Word mWord;
    private Context mContext;
    /**
     * Passed on unchanged in the LikeWordSecond events posted from onSuccess.
     */
    private int mPosition;
    View view;
    private WordPresenter mPresenter;

    public BtShareWordPopWindow(Context context, Word word, int position) {
        mWord = word;
        mContext = context;
        mPosition = position;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window_word_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // An empty unique key selects the local VoteStore, checked under the word_guid key for
        // this guid; otherwise the word's own voted flag sets the initial icon.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            String guid = mWord.getGuid();
            boolean isLike = VoteStore.getInstance(mContext).contains("word_guid", guid);
            likeSetting(mLike, isLike);
        } else {
            likeSetting(mLike, mWord.getIf_current_user_voted());
        }

        String type = mWord.getType();
        lookArticleSetiing(mLookArticle, type);
        mPresenter = new WordPresenter();
        // Attaching this popup as the presenter's OperatorView is what routes like and unlike
        // results back into onSuccess.
        mPresenter.attachView(this, context);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.id_look_article)
    public void lookAll() {
        // Only outside_link and post navigate, matching the active icon chosen by
        // lookArticleSetiing. Any other type neither dismisses nor navigates, but the analytics
        // event at the end still fires.
        String type = mWord.getType();
        if (type.equals("outside_link")) {
            dismiss();
            String relateUrl = mWord.getRelated_url();
            WebViewFragment fragment = WebViewFragment.newInstance(relateUrl);
            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
        } else if (type.equals("post")) {
            dismiss();
            String relateGuid = mWord.getRelated_guid();
            // The related guid has to be a decimal integer string; otherwise parseInt throws a
            // NumberFormatException.
            int guid = Integer.parseInt(relateGuid);
            new ArticleContentFragment();
            ArticleContentFragment fragment = ArticleContentFragment.newInstance(guid);
            fragment.setSourceZhuge("瞬眼天下2级");
            ((MainActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());

        }
        ZhugeUtil.getInstance().oneElementObject("顺眼－查看原文", "内容", mWord.getMain());
    }

    /**
     * This toggles on the same liked state the constructor shows. The outcome arrives later in onSuccess.
     */
    @OnClick(R.id.id_like)
    public void like() {
        String guid = mWord.getGuid();
        boolean voted = TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())
                ? VoteStore.getInstance(mContext).contains("word_guid", guid) : mWord.getIf_current_user_voted();
        if (voted) {
            mPresenter.unlikeWord(guid);
        } else {
            mPresenter.likeWord(guid);
        }
    }

    @OnClick(R.id.id_share)
    public void share() {
        // Dismisses first, then opens WordShareFragment2 through MainActivity with an empty
        // comment string.
        dismiss();
        WordShareFragment2 fragment = new WordShareFragment2();
        fragment.setWord(mWord);
        fragment.setCommentString("");
        ((MainActivity) mContext).startFragment(fragment, WordShareFragment2.class.getName());
    }


    @Override
    public void onSuccess(Object obj) {
        // Any value other than the two result strings is ignored.
        if (obj.equals("like_success")) {
            BtToast.makeText(mContext.getResources().getString(R.string.like_success));
            this.dismiss();
            // The word's flag is always updated, and VoteStore only for users without a key, so
            // whichever source like() reads next reflects the new state.
            mWord.setIf_current_user_voted(true);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(mContext).add("word_guid", mWord.getGuid());
            }
            likeSetting(mLike, true);
            // The event carries the new state as the string true together with the list position.
            EventBus.getDefault().post(new LikeWordSecond("true", mPosition));
        } else if (obj.equals("unlike_success")) {
            BtToast.makeText(mContext.getResources().getString(R.string.unlike_success));
            this.dismiss();
            mWord.setIf_current_user_voted(false);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(mContext).remove("word_guid", mWord.getGuid());
            }

            likeSetting(mLike, false);
            EventBus.getDefault().post(new LikeWordSecond("false", mPosition));
        }
    }

    /**
     * Picks the liked or unliked icon as the top compound drawable. The bounds must be set to the
     * drawable's minimum size because setCompoundDrawables, unlike its WithIntrinsicBounds
     * variant, uses only bounds already set on the drawable.
     */
    public void likeSetting(TextView view, boolean isLike) {
        if (isLike) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_word_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_word_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Shows the active icon for the two types lookAll can open, and the gray one for every other
     * type.
     */
    private void lookArticleSetiing(TextView lookArticle, String type) {
        if (type.equals("outside_link") || type.equals("post")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.look_article);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            lookArticle.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.look_article_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            lookArticle.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
