/*
 * Shows a horizontally paged deck of word cards loaded through WordPresenter, with a bottom bar to
 * like, share or open the linked source of whichever card is current. onChildCreateView binds the
 * views, registers for event-bus events, styles the bar and asks the presenter for the first 20
 * words. onSuccess then fills three parallel lists (list, mList, hasCommentFlag) whose indices
 * match the pager position, and every handler below reads them by mViewPager.getCurrentItem().
 * Page callbacks recolor the bar from a six-color palette chosen by position % 6, while presenter
 * results and bus events keep each Word's vote flag and upvote count current. When no user key is
 * stored, votes are kept in VoteStore under "word_guid"; otherwise the Word's own vote flag is
 * used.
 */
package com.evmerel.android.app.fragment.word;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.LikeStatusEvent;
import com.evmerel.android.app.event.WordCommentEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImage;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.presenter.word.WordPresenter;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.widget.WordPagerTransform;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.word.CardView;
import com.evmerel.android.app.widget.word.WordIcons;
import com.evmerel.android.app.widget.word.bubble.CircleBubble;
import com.evmerel.android.app.widget.word.bubble.PillBubble;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the presenter's OperatorView, so both list results and like/unlike outcomes arrive
 * through onSuccess.
 */
public class WordViewpagerFragment extends BaseFragment implements OperatorView{

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.look_all)
    TextView mLookAll;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.like_background)
    FrameLayout mLikeBackground;
    @BindView(R.id.like)
    ImageView mLike;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.link_layout)
    LinearLayout mLinkLayout;
    @BindView(R.id.link_img)
    ImageView mLinkIcon;
    @BindView(R.id.link_text)
    TextView mLinkText;
    @BindView(R.id.num_like)
    TextView mNumUpvote;
    @BindView(R.id.like_or_num_layout)
    RelativeLayout mLikeLayout;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;


    /**
     * One CardView per Word, in the same order as list; the adapter pages directly over this list.
     */
    List<CardView> mList = new ArrayList<>();
    private View view;
    private WordPresenter mPresenter;
    List<Word> list = new ArrayList<>();
    ViewpagerAdapterForImage mAdapter;
    /**
     * One flag per word, same index as list: set true when a WordCommentEvent reports a comment on
     * that word and false once it is shared.
     */
    List<Boolean> hasCommentFlag = new ArrayList<>();
    CircleBubble shareDrawable;
    CircleBubble likeDrawable;
    PillBubble linkDrawable;
    /**
     * Six ARGB card colors; every position lookup uses position % 6, so the seventh card (index 6)
     * reuses colors[0].
     */
    int[] colors = {0xff01a3a1, 0xff91bbeb, 0xff01b1bf, 0xffff9d62, 0xff2d3867, 0xffee697e};
    /**
     * Set by pageStateChanged on DRAGGING and cleared on SETTLING, so it is still true at IDLE
     * only when a drag ended without the pager settling.
     */
    private boolean isScrolling;

    /**
     * With no words loaded it closes the top fragment at once; otherwise it asks for confirmation
     * first if the flag at index 0 is set.
     */
    @OnClick
    public void back() {
        if (hasCommentFlag.size() == 0) {
            ((BaseActivity) getActivity()).getLastFragment().dismiss();
        }
        if (hasCommentFlag.size() > 0) {

            // Only the first word's flag is consulted, whichever card is currently shown.
            if (hasCommentFlag.get(0)) {
                // The message warns that an unshared opinion will be lost on leaving; only the
                // positive button closes the fragment.
                new AlertDialog.Builder(getActivity())
                        .setMessage("观点分享出去别人才能看见，离开会丢失输入的内容")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((BaseActivity) getActivity()).getLastFragment().dismiss();
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses just the dialog, leaving the fragment open with its typed
                        // text.
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }

        }

    }

    /**
     * Wires the look-all link and the bottom-bar buttons through DebouncedClickListener. It must
     * run after initView, and the bar handlers assume list and mList share indices with the pager.
     */
    private void setupClickListeners() {

        mLookAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Moving focus to the focusable root pulls it off any input inside a card; the
                // keyboard is then hidden using the focused view's window token.
                view.requestFocus();
                if (((Activity)getContext()).getCurrentFocus() != null){
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                }
                ((BaseActivity) getActivity()).startFragment(new WordListFragment(), WordListFragment.class.getName());
                Analytics.getInstance().sendEvent("", new JSONObject());
            }
        });

        mLinkLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Nothing happens until onSuccess has loaded words, since every lookup below
                // indexes list by the current page.
                if (list.size() > 0) {
                    int pos = mViewPager.getCurrentItem();
                    String type = list.get(pos).getType();
                    // outside_link opens the word's related URL in a WebViewFragment, and post
                    // parses the related guid as an integer article id (parseInt throws
                    // NumberFormatException on a non-numeric value). Any other type opens nothing,
                    // and the link bar is kept invisible for those types.
                    if (("outside_link").equals(type)) {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(list.get(pos).getRelated_url());
                        ((BaseActivity) getActivity()).startFragment(webViewFragment, "WebViewFragment");
                    } else if (("post").equals(type)) {
                        ArticleContentFragment f = ArticleContentFragment.newInstance(Integer.parseInt(list.get(pos).getRelated_guid()));
                        f.setSourceZhuge("");
                        ((BaseActivity) getActivity()).startFragment(f, ArticleContentFragment.class.getName());
                    }

                    Analytics.getInstance().reportEvent("顺眼－查看原文", "", list.get(pos).getMain());
                }
            }
        });
        mLike.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (list.size() > 0) {
                    int index = mViewPager.getCurrentItem();
                    String guid = list.get(index).getGuid();
                    // Without a logged-in user, votes are tracked locally
                    if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                        // The current vote state decides whether to like or unlike. The presenter
                        // reports the outcome as "like_success" or "unlike_success" to onSuccess,
                        // which updates the icon, the count and VoteStore.
                        if (VoteStore.getInstance(getContext()).contains("word_guid",guid)) {
                            mPresenter.unlikeWord(guid);
                        } else {
                            mPresenter.likeWord(guid);
                        }
                    } else {
                        if (list.get(index).getIf_current_user_voted())
                            mPresenter.unlikeWord(guid);
                        else
                            mPresenter.likeWord(guid);
                    }
                    Analytics.getInstance().reportEvent("", "", list.get(index).getMain());
                }

            }
        });
        mShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (list.size() > 0) {
                    // Passes the current word plus the comment text typed into its card; mList
                    // must hold a card at the same index.
                    WordShareFragment2 wordShareFragment =new WordShareFragment2();
                    wordShareFragment.setWord(list.get(mViewPager.getCurrentItem()));
                    wordShareFragment.setCommentString(mList.get(mViewPager.getCurrentItem()).getCommentString());
                    ((BaseActivity) getActivity()).startFragment(wordShareFragment, WordShareFragment2.class.getName());

                    Analytics.getInstance().reportEvent("", "", list.get(mViewPager.getCurrentItem()).getMain());
                }
            }
        });

    }

    /**
     * Called from onChildCreateView after binding. It styles the title, the look-all link and the
     * bar with colors[0], creates the adapter over mList and installs the keyboard-dismissing
     * touch listener.
     */
    @Override
    public void initView() {
        mTitle.setText(getResources().getString(R.string.word_of_today));
        mLookAll.setVisibility(View.VISIBLE);
        mLookAll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black_light));
        mLookAll.setText(getResources().getString(R.string.look_all));

        linkDrawable = new PillBubble();
        linkDrawable.setShadow(colors[0]);
        mLinkLayout.setBackground(linkDrawable);
        LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) mLinkLayout
                .getLayoutParams();
        // The left margin centers a 275dp span (55*5) on screen. Example: 1080px screen at density
        // 3 gives 825px, so (1080-825)/2 = 127px; the top margin is 15dp.
        margin.setMargins(
                (ScreenUtils.getScreenWidth()- ScreenUtils.dpToPxWithContext(getContext(), 55*5))/2,
                ScreenUtils.dpToPxWithContext(getContext(), 15), 0, 0);


        // The bubble drawables are kept as fields so changeTheme and onPageSelected can recolor
        // them in place for each page.
        shareDrawable = new CircleBubble();
        shareDrawable.setPaintColors(colors[0], colors[0]);
        mShare.setBackground(shareDrawable);

        likeDrawable = new CircleBubble();
        likeDrawable.setPaintColors(Color.WHITE, colors[0]);
        mLikeBackground.setBackground(likeDrawable);

        mLinkIcon.setImageDrawable(
                WordIcons.getIcon(getContext(), R.drawable.ic_link_18px, colors[0]));
        mLinkText.setTextColor(colors[0]);


        // The adapter is built over mList itself, so cards appended in onSuccess appear after
        // notifyDataSetChanged.
        mAdapter = new ViewpagerAdapterForImage(mList);
        mViewPager.setPageMargin(ScreenUtils.dpToPxWithContext(getActivity(), 10));
        // Keeps up to three pages on each side attached, so neighbouring cards are present as
        // children for pagerScroll to transform.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);

        // Any touch on the root takes focus from card inputs and hides the keyboard; returning
        // false lets the touch carry on to its normal handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.requestFocus();
                if (((Activity)getContext()).getCurrentFocus() != null){
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

    }

    /**
     * The order matters: views are bound before initView and the listeners use them, and the
     * presenter is attached before the request so its result can reach onSuccess. It requests 20
     * words from offset 0, which matches the bound checked in changeLikeStatus.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        view = inflater.inflate(2131558662, container, false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Making the root focusable in touch mode lets the requestFocus calls in the touch and
        // look-all handlers take focus from inputs.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);
        initView();
        setupClickListeners();
        mPresenter = new WordPresenter();
        mPresenter.attachView(this, getActivity());
        mPresenter.getWordList(20, 0);

        return view;
    }

    /**
     * Dispatches on the result type: a non-empty list builds the cards, while the two status
     * strings update the current word. An empty list or any other value changes nothing.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof List && !((List) object).isEmpty()) {
            list.addAll((List<Word>) object);
            for (int i = 0;i< list.size();i++){
                CardView cardView = new CardView(getContext());
                cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                cardView.setWord(list.get(i));
                // Card colors cycle through the palette, so the eighth word (i = 7) gets
                // colors[1].
                cardView.setCardColor(colors[i % 6]);
                cardView.refreshView();
                cardView.setCommentLines(2);
                mList.add(cardView);
            }
            // Adds one false flag per word so hasCommentFlag indices line up with list.
            for (int i=0;i<list.size();i++){
                hasCommentFlag.add(false);
            }
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
            // The following card, if the pager holds one yet, starts dimmed and shifted down
            View newPage = mViewPager.getChildAt(1);
            if (newPage != null) {
                newPage.setAlpha(0.4f);
                newPage.setTranslationY(30);
            }
            // The bar is styled here directly for card 0: badge count, link visibility and like
            // icon, read from VoteStore or the Word as in the like handler.
            Word word = list.get(0);
            numLikeSetting(mNumUpvote, 0, word.getNumber_of_upvotes());

            // The link bar is shown only for the two types the link click handler can open.
            if (!("outside_link").equals(list.get(0).getType()) && !("post").equals(list.get(0).getType())) {
                mLinkLayout.setVisibility(View.INVISIBLE);

            } else {
                mLinkLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {

                boolean iflike = VoteStore.getInstance(getContext()).contains("word_guid", list.get(0).getGuid());

                likeSetting(mLike, iflike,0);
            } else {
                likeSetting(mLike, list.get(0).getIf_current_user_voted(),0);
            }
        } else if (("like_success").equals(object)) {
            // Bounces and fills the like icon in the current palette color, then raises the count,
            // clamping negatives to 0 first: -1 becomes 0 and then 1, while 5 becomes 6.
            ViewAnimationUtil.bounceScaleView(mLike);
            mLike.setImageDrawable(WordIcons.getIcon(getContext(), R.drawable.word_liked, colors[mViewPager.getCurrentItem()%6]));
            Word word = list.get(mViewPager.getCurrentItem());
            word.setIf_current_user_voted(true);
            int likeNumber = word.getNumber_of_upvotes();
            likeNumber = likeNumber < 0 ? 0 : likeNumber;
            word.setNumber_of_upvotes(likeNumber + 1);
            numLikeSetting(mNumUpvote, mViewPager.getCurrentItem(), word.getNumber_of_upvotes());
            // For a user without a key the guid is recorded locally, so later page selections and
            // clicks read this word as liked.
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(getContext()).add("word_guid",word.getGuid());
            }

        } else if (("unlike_success").equals(object)) {
            mLike.setImageDrawable(WordIcons.getIcon(getContext(), R.drawable.word_like, colors[mViewPager.getCurrentItem()%6]));
            Word word = list.get(mViewPager.getCurrentItem());
            word.setIf_current_user_voted(false);
            // Lowers the count with a floor of 0: 3 becomes 2, and 0 would give -1, which is
            // clamped back to 0.
            int likeNumber = word.getNumber_of_upvotes() - 1;
            likeNumber = likeNumber < 0 ? 0 : likeNumber;
            word.setNumber_of_upvotes(likeNumber);
            numLikeSetting(mNumUpvote, mViewPager.getCurrentItem(), word.getNumber_of_upvotes());
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(getContext()).remove("word_guid",word.getGuid());
            }
        }

    }

    /**
     * Runs on every scroll tick and applies WordPagerTransform by hand, recomputing each page's
     * offset from the viewport. Example: with a 1000px content width and scrollX 500, a child
     * whose left is 1000 gets (1000-500)/1000 = 0.5.
     */
    @OnPageChange
    public void pagerScroll(int position, float positionOffset, int positionOffsetPixels) {

        int compensation = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        ViewPager.PageTransformer pageTransformer =new WordPagerTransform();
        int scrollLeft = mViewPager.getScrollX();

        // Apply the card transform to every non-decor page while scrolling
        for (int i = 0, j = mViewPager.getChildCount(); i < j; i++) {
            View child = mViewPager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child
                    .getLayoutParams();

            // Decor views stay fixed in the pager and are not pages, so they are not transformed.
            if (lp.isDecor) continue;

            float transformPos = (float) (child.getLeft() - scrollLeft)
                    / compensation;
            pageTransformer.transformPage(child, transformPos);
        }
    }

    /**
     * Restyles the whole bar for the newly selected card: like icon, theme colors, link
     * visibility, share bubble color and upvote badge. It then reports an analytics event.
     */
    @OnPageChange
    public void onPageSelected(int position) {
        Word word = list.get(position);
        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {

            boolean iflike = VoteStore.getInstance(getContext()).contains("word_guid", word.getGuid());

            likeSetting(mLike, iflike,position);
        } else {
            likeSetting(mLike, word.getIf_current_user_voted(),position);
        }
        changeTheme(position);

        if ("outside_link".equals(word.getType()) || "post".equals(word.getType())) {
            mLinkLayout.setVisibility(View.VISIBLE);
        } else {
            mLinkLayout.setVisibility(View.INVISIBLE);
        }

        shareDrawable.setPaintColors(colors[position%6], colors[position%6]);
        mShare.setBackground(shareDrawable);

        numLikeSetting(mNumUpvote, position, word.getNumber_of_upvotes());
        Analytics.getInstance().sendEvent("", new JSONObject());
    }

    @OnPageChange
    public void pageStateChanged(int state) {
        // Dragging past the last card opens the full word list
        if (state == 2) {
            isScrolling = false;
        } else if (state == 0 && isScrolling) {
            if (mViewPager.getCurrentItem() == mList.size() - 1) {
                ((BaseActivity) getActivity()).startFragment(new WordListFragment(), WordListFragment.class.getName());
            }
        } else {
            isScrolling = true;
        }
    }


    /**
     * Chooses the filled or outline like icon, tinted with the palette color for the given
     * position.
     */
    public void likeSetting(ImageView likeView, boolean isSelect,int position) {

        if (isSelect) {
            likeView.setImageDrawable(WordIcons.getIcon(getContext(), R.drawable.word_liked, colors[position%6]));
        } else {
            likeView.setImageDrawable(WordIcons.getIcon(getContext(), R.drawable.word_like, colors[position%6]));
        }
    }

    /**
     * Recolors the link bubble shadow, the link icon and text, and the like bubble ring to the
     * position's palette color; the share bubble is recolored separately in onPageSelected.
     */
    public void changeTheme(int position) {
        position = position%6;
        int color = colors[position];
        linkDrawable.setShadow(color);
        mLinkIcon.setImageDrawable(WordIcons.getIcon(getContext(), R.drawable.ic_link_18px, color));
        mLinkText.setTextColor(color);
        likeDrawable.setPaintColors(Color.WHITE, color);
    }

    /**
     * The badge background must be a GradientDrawable, because the cast throws otherwise. A count
     * of zero hides the badge entirely, and any other count is shown as text.
     */
    public void numLikeSetting(TextView likeView, int position, int num) {
        GradientDrawable drawable = (GradientDrawable) likeView.getBackground();
        drawable.setColor(colors[position%6]);
        likeView.setBackground(drawable);
        if (num == 0) {
            likeView.setVisibility(View.GONE);
        } else {
            likeView.setVisibility(View.VISIBLE);
            likeView.setText(String.valueOf(num));
        }
    }

    /**
     * Applies a vote change made on another screen to the word at the event's list index. Only
     * positions below 20, the size of the page requested, are handled, and the position must index
     * a loaded word. A status of "true" means liked and anything else means unliked.
     */
    @Subscribe
    public void changeLikeStatus(LikeStatusEvent event) {
        int position = event.getPosition();
        if (position < 20) {
            if (("true").equals(event.getStatus())) {
                list.get(position).setIf_current_user_voted(true);
                // Only the visible like icon is redrawn; other words just get their state updated
                // for when they are selected.
                if (position == mViewPager.getCurrentItem())
                    likeSetting(mLike, true, position);
                int liked = list.get(position).getNumber_of_upvotes();
                // Counts move by one and are floored at 0, the same as in onSuccess.
                liked = liked < 0 ? 0 : liked;
                list.get(position).setNumber_of_upvotes(liked + 1);

            } else {
                list.get(position).setIf_current_user_voted(false);
                if (position == mViewPager.getCurrentItem())
                    likeSetting(mLike, false, position);
                int liked = list.get(position).getNumber_of_upvotes()  - 1;
                liked = liked < 0 ? 0 : liked;
                list.get(position).setNumber_of_upvotes(liked);
            }
            numLikeSetting(mNumUpvote, mViewPager.getCurrentItem(), list.get(position).getNumber_of_upvotes());
            // Refreshes the pager so card views reflect the changed word.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first word whose guid matches the event: "word_has_comment" sets its flag and
     * "word_has_shared" clears it. An unknown guid or event type changes nothing.
     */
    @Subscribe
    public void dealWordCommentEvent(WordCommentEvent event){
        if (("word_has_comment").equals(event.getType())) {
            for (int i =0;i<list.size();i++){
                if (list.get(i).getGuid().equals(event.getGuid())){
                    hasCommentFlag.set(i,true);
                    break;
                }
            }

        }else if (("word_has_shared").equals(event.getType())){
            for (int i =0;i<list.size();i++){
                if (list.get(i).getGuid().equals(event.getGuid())){
                    hasCommentFlag.set(i,false);
                    break;
                }
            }
        }
    }


}
