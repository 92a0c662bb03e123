/*
 * Lays out one course's section list as a course cover row, then audio section rows, then a
 * progress row for loading more when the list is non-empty. getItemViewType picks the row kind
 * from position and item class, and onBindViewHolder fills each kind. Audio rows read the course
 * at position 0 to choose their header title, decide whether summary, time and questioners show,
 * and attach that course to an audio before playing it. Tapping a row pauses audio through an
 * EventBus event and opens the section detail, while tapping the play area starts the audio in the
 * background player.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.RoundImageViewSet2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SectionListAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list whose first element must be a Course, because audio rows cast items.get(0) to
     * Course; every other element is treated as an audio.
     */
    private List<Object> items = new ArrayList<>();

    private RecyclerViewUtil recyclerUtil;

    private final static int viewTypeCourse = 0;
    private final static int viewTypeAudio = 1;
    private final static int viewTypeProgress = 2;

    /**
     * Set in onCreateViewHolder from the parent before any holder is bound, then used for image
     * loading and navigation.
     */
    private Context context;

    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            // One extra slot after the items holds the progress row: 5 items give 6 positions and
            // position 5 is the progress row. An empty list gives 0 rows.
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return viewTypeProgress;
        }
        // Only a Course becomes a course row; any other object is bound as an audio row and cast
        // to Audio.
        if(items.get(position) instanceof Course){
            return viewTypeCourse;
        }
        return viewTypeAudio;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == viewTypeCourse) {
            Course course = (Course) items.get(position);
            ViewHolderOne holderOne = (ViewHolderOne) holder;
            // An empty image url skips loading, which leaves the image view as it was.
            if (!TextUtils.isEmpty(course.getTopicImageUrl())) {
                GlideUtil.loadPic(context, course.getTopicImageUrl(), holderOne.mImg);
            }
            holderOne.mNumRead.setVisibility(View.GONE);
        } else if (getItemViewType(position) == viewTypeAudio) {
            final Audio audio = (Audio) items.get(position);
            ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
            // The first item is taken as the course that every audio row belongs to. Its
            // availability, purchase flag and topic_type drive the header and the row layout
            // below.
            Course course = (Course) items.get(0);
            // At position 0 neither the header nor the line visibility is touched, so both keep
            // what the layout or an earlier bind set.
            if(position>0){ //列表标题只在第一个音频条目上显示
                Object objectPreview = items.get(position - 1);
                // Exact class check: when the row above is also an Audio, the header is hidden and
                // a divider line shows. After the course row or any other item, the header shows
                // instead.
                if(objectPreview.getClass() == Audio.class){
                    holderTwo.mHeader.setVisibility(View.GONE);
                    holderTwo.mLine.setVisibility(View.VISIBLE);
                }else{
                    holderTwo.mHeader.setVisibility(View.VISIBLE);
                    holderTwo.mLine.setVisibility(View.GONE);
                    // Title choice: a course that is neither available nor bought gets the
                    // free-list title first. Otherwise topic_type picks a question-list or a
                    // course-list title, and any other type leaves the title text unchanged.
                    if (!course.isAvailable() && !course.isIs_buy()) {
                        holderTwo.mTitle.setText("免费列表");
                    } else if ("72_question".equals(course.getTopic_type())) {
                        holderTwo.mTitle.setText("问答列表");
                    } else if ("classic_course".equals(course.getTopic_type()) || "new_question".equals(course.getTopic_type()) || "workplace_diary".equals(course.getTopic_type())) {
                        holderTwo.mTitle.setText("课程列表");
                    }
                }
            }
            holderTwo.mSectionTitle.setText(audio.getTitle());
            // For these three topic types the row shows summary, relative time, questioner avatars
            // and the bottom bar. All other types hide the summary and the bottom bar.
            if ("72_question".equals(course.getTopic_type()) || "workplace_diary".equals(course.getTopic_type()) || "new_question".equals(course.getTopic_type())) {
                holderTwo.mSectionSummary.setVisibility(View.VISIBLE);
                holderTwo.mBottomLayout.setVisibility(View.VISIBLE);
                // The questioner label and avatars show only when the questioner list is
                // non-empty, and that list must be non-null.
                if (audio.getQuestioners().size() > 0) {
                    holderTwo.mQuestionLabel.setVisibility(View.VISIBLE);
                    holderTwo.mQuestionersAvatar.setVisibility(View.VISIBLE);
                    holderTwo.mQuestionersAvatar.showAvatars(audio.getQuestioners(), context);
                } else {
                    holderTwo.mQuestionLabel.setVisibility(View.GONE);
                    holderTwo.mQuestionersAvatar.setVisibility(View.GONE);
                }
                holderTwo.mSectionSummary.setText(audio.getSummary());
                // time_published is in seconds and is a long, so multiplying cannot overflow. For
                // example, 1,600,000,000 × 1000 exceeds the int range.
                holderTwo.mTime.setText(DateFormatHelper.formatRelativeTime(audio.getTime_published() * 1000));
                // Tapping an avatar opens that user's author page.
                holderTwo.mQuestionersAvatar.setJumpToUser(author -> {
                    showAuthor(author);
                });
            } else {
                holderTwo.mSectionSummary.setVisibility(View.GONE);
                holderTwo.mBottomLayout.setVisibility(View.GONE);
            }
            // Runs after the plain title is set above, so whatever it writes to the title view is
            // what the row ends with.
            AudioTitleFormatter.bindAudioTitle(context, audio, holderTwo.mSectionTitle);
            if (audio.isHave_audio()) {
                holderTwo.mPlayLayout.setVisibility(View.VISIBLE);
                holderTwo.mPlayNum.setText(NumberFormatUtil.formatCount(audio.getPlay_num()));
                // The course is read from the list at click time and attached to the audio before
                // playback starts, then the player view is shown.
                holderTwo.mPlayLayout.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        audio.setTopic(((Course) items.get(0)));
                        BackgroundAudioManager.getInstance(context).playAudio(audio);
                        AppLevelViewUtil.showAudioPlayer(context);
                    }
                });
            } else {
                holderTwo.mPlayLayout.setVisibility(View.GONE);
            }

            // Reset on each bind so a recycled row opens the section for its current audio.
            holderTwo.itemView.setOnClickListener(view -> openSection(audio, view));

        } else if (getItemViewType(position) == viewTypeProgress) {
            ProgressBarViewHolder progressHolder = (ProgressBarViewHolder) holder;
            // Reads recyclerUtil, so setRecyclerViewUtil must have been called whenever the list
            // is non-empty.
            progressHolder.setLoading(recyclerUtil.getLoadComplete());
        }
    }

    private void showAuthor(User user) {
        AuthorFragment.openAuthorUser(context, user);
    }

    private void openSection(Audio audio, View view) {
        // Current playback is paused through an event before the section detail opens, keyed by
        // the audio guid and its topic guid.
        EventBus.getDefault().post(new ActionEvent("audio_pause"));
        SectionDetailFragment fragment = SectionDetailFragment.newInstance(audio.getGuid(), audio.getTopic_guid());
        ((BaseActivity) context).startFragment(fragment, SectionDetailFragment.class.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        if (viewType == viewTypeCourse) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_section_list_item_one, parent, false);
            return new ViewHolderOne(view);
        } else if (viewType == viewTypeAudio) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_section_list_item_two, parent, false);
            return new ViewHolderTwo(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);

        return new ProgressBarViewHolder(view);
    }

    public void setList(List<Object> list) {
        this.items = list;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil util) {
        this.recyclerUtil = util;
    }

    public static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.id_course_img)
        ImageView mImg;
        @BindView(R.id.id_course_img_meng)
        ImageView mImgMeng;
        @BindView(R.id.id_num_read)
        TextView mNumRead;


        public ViewHolderOne(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast requires the image's parent to be a RelativeLayout. The same params object
            // is then given to the overlay, so the image and the overlay share one size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();

            int width = ScreenUtils2.screenWidth();
            // Height is three fifths of the screen width, computed once per holder: 1080 px gives
            // 3240 / 5 = 648 px.
            int height = (width * 3) / 5;
            layoutParams.width = width;
            layoutParams.height = height;
            mImg.setLayoutParams(layoutParams);
            mImgMeng.setLayoutParams(layoutParams);
        }
    }

    public static class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header)
        LinearLayout mHeader;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_line)
        TextView mLine;
        @BindView(R.id.id_section_title)
        TextView mSectionTitle;
        @BindView(R.id.id_section_summary)
        TextView mSectionSummary;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_questioners_avatar)
        RoundImageViewSet2 mQuestionersAvatar;
        @BindView(R.id.id_play_layout)
        LinearLayout mPlayLayout;
        @BindView(R.id.id_play_text)
        TextView mPlayText;
        @BindView(R.id.id_play_icon)
        ImageView mPlayImg;
        @BindView(R.id.id_play_num)
        TextView mPlayNum;
        @BindView(R.id.id_questioner)
        TextView mQuestionLabel;

        @BindView(R.id.id_bottom_layout)
        RelativeLayout mBottomLayout;

        public ViewHolderTwo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
