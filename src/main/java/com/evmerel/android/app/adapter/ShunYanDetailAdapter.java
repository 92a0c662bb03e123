/*
 * Feeds a RecyclerView for a word detail screen from one mixed list: items[0] must be a Word, and
 * later entries may be RecommendWord rows and one NewComment. getItemCount finds the first
 * NewComment after position 0 and caches it and its index in comment and commentPosition. It then
 * widens the count to cover that many comment rows plus a trailing progress row. getItemViewType
 * and onBindViewHolder read those cached fields, and getItemViewType calls getItemCount for any
 * position other than 0, which refreshes the cache. Holders open further screens through the
 * context recorded in onCreateViewHolder.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.CommentViewHolder;
import com.evmerel.android.app.adapter.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.recommend.RecommendWord;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.word.ShunYanDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ClipboardUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.ImagePagerLauncher;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.LinkSpan;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShunYanDetailAdapter extends RecyclerView.Adapter {
    private static int TYPE_COMMENT = 1;
    private static int TYPE_PROGRESS = 2;
    private static int TYPE_EMPTY_COMMENT = 3;
    private static int TYPE_RECOMMEND_WORD = 4;

    /**
     * Starts empty, so the adapter reports zero rows until setData supplies a list.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Index in items of the NewComment found by the last getItemCount call; comment rows begin
     * here.
     */
    private int commentPosition;
    private static int TYPE_WORD_DETAIL = 0;
    private NewComment comment;
    private LoadMoreHelper loadMoreCallback;

    /**
     * Sends a click-monitor report only when the list is non-empty, tagging it with the guid of
     * the Word held in items[0].
     */
    private void reportEvent(String entityId, String parameter) {
        if (items.size() > 0) {
            Word word = (Word) items.get(0);
            RecommendReporterKt.reportClickMonitor("word", word.getGuid(), entityId, parameter);
        }
    }

    /**
     * The list is stored as given and not copied. The caller must call notifyDataSetChanged
     * itself, and must pass a non-null helper before any progress row is bound.
     */
    public void setData(List<Object> items, LoadMoreHelper loadMoreCallback) {
        this.items = items;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public int getItemCount() {
        // Worked example: for items [Word, Recommend, Recommend, NewComment(count 5)], the
        // NewComment is found at i=3 and the count is 5+3+1=9. That gives the detail row at 0,
        // recommend rows at 1–2, comment rows at 3–7 and a progress row at 8. With count 0 it
        // returns 4, and row 3 becomes the empty-comment row.
        if (items.size() > 1) {
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i) instanceof NewComment) {
                    comment = (NewComment) items.get(i);
                    commentPosition = i;
                    return comment.getCount() + i + 1;
                }
            }
            // With no NewComment the rows map one-to-one onto items. When items holds one entry or
            // none, comment keeps whatever the previous call left in it.
            comment = null;
            return items.size();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_WORD_DETAIL;
        } else if (position == getItemCount() - 1 && comment != null && comment.getCount() != 0) {
            return TYPE_PROGRESS;
        } else {
            // Positions past the end of items lie in the expanded comment range, so they are all
            // comment rows.
            if (position >= 0 && position < items.size()) {
                if (items.get(position) instanceof RecommendWord) {
                    return TYPE_RECOMMEND_WORD;
                } else {
                    if (comment.getCount() == 0) {
                        return TYPE_EMPTY_COMMENT;
                    } else {
                        return TYPE_COMMENT;
                    }
                }
            } else {
                return TYPE_COMMENT;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_WORD_DETAIL) {
            Word word = (Word) items.get(0);
            WordDetailViewHolder wordDetailViewHolder = (WordDetailViewHolder) holder;
            // The image height comes from the Word before bind runs; bind may still hide the image
            // when the word has no picture.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) wordDetailViewHolder.mImage.getLayoutParams();
            layoutParams.height = word.getWordImageHeight();
            wordDetailViewHolder.mImage.setLayoutParams(layoutParams);
            wordDetailViewHolder.bind(word);
        } else if(getItemViewType(position) == TYPE_RECOMMEND_WORD) {
            QingLanRecommendWordHolder qingLanRecommendWordHolder = (QingLanRecommendWordHolder) holder;
            RecommendWord recommendWord = (RecommendWord)items.get(position);
            if (position == 0) {
                qingLanRecommendWordHolder.headerGroup.setVisibility(View.VISIBLE);
                qingLanRecommendWordHolder.headerLine.setVisibility(View.VISIBLE);
            } else {
                // A header is shown only when the previous item is not a RecommendWord. This puts
                // one header above the first row of each consecutive run of recommendations.
                Object preObject = items.get(position - 1);
                if (preObject.getClass() == RecommendWord.class) {
                    qingLanRecommendWordHolder.headerGroup.setVisibility(View.GONE);
                    qingLanRecommendWordHolder.headerLine.setVisibility(View.GONE);
                } else {
                    qingLanRecommendWordHolder.headerGroup.setVisibility(View.VISIBLE);
                    qingLanRecommendWordHolder.headerLine.setVisibility(View.VISIBLE);
                }
            }
            qingLanRecommendWordHolder.bind(recommendWord);
        } else if (getItemViewType(position) == TYPE_COMMENT) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.leaveAMessage.setVisibility(View.GONE);
            Word word = (Word) items.get(0);
            // Every comment row gets the same cached NewComment, along with its own adapter
            // position and the index where comment rows begin.
            commentViewHolder.bindComment(comment, position, commentPosition, word.getGuid());
        } else if (getItemViewType(position) == TYPE_EMPTY_COMMENT) {
            EmptyCommentViewHolder emptyCommentViewHolder = (EmptyCommentViewHolder) holder;
            emptyCommentViewHolder.emptyImage.setVisibility(View.GONE);
        } else if (getItemViewType(position) == TYPE_PROGRESS) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer shows the loading or finished state according to the helper passed to
            // setData.
            if (loadMoreCallback.isLoadEnded()) {
                progressBarViewHolder.setLoadEnded(true);
            } else {
                progressBarViewHolder.setLoadEnded(false);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is saved on every call, because the holders' click handlers and the
        // detail binding need it to start fragments.
        context = parent.getContext();
        if (viewType == TYPE_WORD_DETAIL) {
            View v = LayoutInflater.from(context).inflate(2131558738, parent, false);
            return new WordDetailViewHolder(v);
        } else if (viewType == TYPE_PROGRESS) {
            View v = LayoutInflater.from(context).inflate(2131558864, parent, false);
            return new ProgressBarViewHolder(v);
        } else if (viewType == TYPE_EMPTY_COMMENT) {
            View v = LayoutInflater.from(context).inflate(2131558699, parent, false);
            return new EmptyCommentViewHolder(v);
        } else if (viewType == TYPE_RECOMMEND_WORD) {
            View v = LayoutInflater.from(context).inflate(2131558868, parent, false);
            QingLanRecommendWordHolder holder = new QingLanRecommendWordHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is created.
                    // getAdapterPosition returns -1 for a detached holder, and the range check
                    // skips that case.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                        RecommendWord word = (RecommendWord) items.get(adapterPosition);
                        // Tapping a recommendation opens another instance of this detail screen
                        // for that word's id. The click is then reported both to the click monitor
                        // and to the statistics reporter.
                        ShunYanDetailFragment fragment = ShunYanDetailFragment.newInstance(word.getId());
                        ((BaseActivity) context).startFragment(fragment, ShunYanDetailFragment.class.getName());
                        reportEvent(word.getId(), word.getParameter());

                        StatisticsReporter.getInstance().reportEvent("瞬眼-猜你喜欢", "瞬眼标题", word.getTitle());
                    }
                }
            });
            return holder;
        } else {
            View v = LayoutInflater.from(context).inflate(2131558962, parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(v);
            // A comment holder can ask for a full redraw; this refreshes every row, including the
            // count-driven comment range.
            commentViewHolder.setNotifyListener(new CommentViewHolder.NotifyListener() {
                @Override
                public void notifyData() {
                    notifyDataSetChanged();
                }
            });
            return commentViewHolder;
        }
    }


    class WordDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView mTitle;
        @BindView
        TextView mTime;
        @BindView
        TextView mNumScan;
        @BindView
        TextView mDetail;
        @BindView
        ImageView mImage;

        public WordDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(@NonNull Word word) {
            mTitle.setText(word.getTitle());
            // Publish times are in seconds. The 1000L factor makes the product a long in
            // milliseconds, so large second values do not wrap as int arithmetic would.
            mTime.setText(DateUtil.formatTime(word.getTime_published() * 1000L));
            mNumScan.setText("阅读" + NumberFormatUtil.formatThousands(word.getNumber_of_reads()));

            // When detail is empty, main is shown instead; the long-press copy text uses the same
            // fallback.
            String sourceText = TextUtils.isEmpty(word.getDetail()) ? word.getMain() : word.getDetail();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(sourceText);
            // The link text is appended only when a related guid or URL exists. The span covers
            // exactly the appended characters, from the old length to the new length.
            if (!TextUtils.isEmpty(word.getRelated_url()) || !TextUtils.isEmpty(word.getRelated_guid())) {
                int start = spannableBuilder.length();
                spannableBuilder.append("相关链接");
                spannableBuilder.setSpan(new LinkSpan("相关链接", 2131100013, context) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // The guid takes priority over the URL. It must be a decimal integer
                        // string, because Integer.valueOf throws on anything else.
                        if (!TextUtils.isEmpty(word.getRelated_guid())) {
                            Integer relateGuid = Integer.valueOf(word.getRelated_guid());
                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(relateGuid);
                            ((BaseActivity) context).startFragment(fragment, "ArticleContentFragment");
                        } else if (!TextUtils.isEmpty(word.getRelated_url())) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(word.getRelated_url());
                            ((BaseActivity) context).startFragment(webViewFragment, "WebViewFragment");
                        }
                    }
                }, start, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mDetail.setText(spannableBuilder);
            // Without LinkMovementMethod the TextView would not pass taps to the LinkSpan, and the
            // link would do nothing.
            mDetail.setMovementMethod(LinkMovementMethod.getInstance());

            if (TextUtils.isEmpty(word.getWordImage())) {
                mImage.setVisibility(View.GONE);
            } else {
                mImage.setVisibility(View.VISIBLE);
                GlideUtil.loadRoundedRectanglePic(context, word.getWordImage(), mImage, 40);
                // Tapping the image opens a pager holding just this one picture, starting at index
                // 0.
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> picUrlList = new ArrayList<>();
                        picUrlList.add(word.getWordImage());
                        ImagePagerLauncher.startImagePagerFromContext(context, picUrlList, 0);
                    }
                });
            }

            bindLongClickCopy(word);
        }


        public void bindLongClickCopy(Word word) {
            View.OnLongClickListener listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The copied text is the formatted date, the bracketed title and the body,
                    // then a link made from the debug or release site base chosen by the
                    // preference, plus the nictation path, the guid and .html.
                    StringBuilder sb = new StringBuilder(DateUtil.formatDateTime(word.getTime_published() * 1000L))
                            .append(" 【").append(word.getTitle()).append("】")
                            .append(TextUtils.isEmpty(word.getDetail()) ? word.getMain() : word.getDetail())
                            .append("\n\n").append("【原文链接】：")
                            .append(AppPreferences.getInstance().isDebugMode() ? Constants.WEBSITE_DEBUG : Constants.WEBSITE_RELEASE)
                            .append("nictation/").append(word.getGuid()).append(".html");

                    ClipboardUtils.copyToClipboard(context, sb.toString());
                    ToastUtils.showShortToast("内容已复制");
                    // Returning true consumes the long press, so no other long-click handling runs
                    // on these views.
                    return true;
                }
            };
            // The same listener goes on both the title and the detail text, so long-pressing
            // either copies the same text.
            mTitle.setOnLongClickListener(listener);
            mDetail.setOnLongClickListener(listener);
        }
    }

    /**
     * Its view fields are package-private so that the generated binding class in this package can
     * assign and clear them.
     */
    public static class QingLanRecommendWordHolder extends RecyclerView.ViewHolder {
        @BindView
        Group headerGroup;

        @BindView
        View headerLine;

        @BindView
        TextView wordTitle;
        @BindView
        TextView wordTime;

        public QingLanRecommendWordHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RecommendWord word) {
            wordTitle.setText(word.getTitle());
            // The date is in seconds and is turned into milliseconds before formatting, as in the
            // detail holder.
            wordTime.setText(DateUtil.formatTime(word.getDate() * 1000L));
        }
    }
}
