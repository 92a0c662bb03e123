/*
 * Fills one vertical list card either from a Course or from a Question inside a QuestionGroup,
 * then sets a tap that opens the course detail screen and sends an analytics event. ButterKnife
 * finds the views once, in the constructor. bindCourse and bindQuestion each set the cover image,
 * title, author, and the bought badge or price area. Both binders decide pricing in the same
 * order: the bought state first, then the literal free price, then the shared discount helper.
 * Only bindCourse touches the play-count views, and it hides them.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

public class CourseVerticalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pro_price)
    TextView proPrice;
    //价格添加折扣后的
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.bought)
    ImageView bought;
    @BindView(R.id.id_num_play)
    TextView mNumPlay;
    @BindView(R.id.id_num_play_bg)
    ImageView mNumPlayBg;
    @BindView(R.id.price_tag)
    TextView priceTag;
    @BindView(R.id.original_price)
    TextView originalPrice;

    public CourseVerticalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Opens the detail page keyed by the course guid and tracks the tap with the course title. The
     * context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private static void openCourseDetail(Course course, Context context, View v) {
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(course.getGuid());
        ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
        ZhugeUtil.getInstance5().trackWithAttrs("开通Pro会员-Pro会员免费课程", "课程名称", course.getTitle());
    }

    /**
     * Does the same navigation as openCourseDetail, keyed by the question guid. The tracked event
     * also reads the group's item title and topic type, so qGroup must not be null.
     */
    private static void openQuestionCourse(Question question, Context context, QuestionGroup qGroup, View view) {
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(question.getGuid());
        ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
        ZhugeUtil.getInstance5().trackWithAttrs("Pro会员-主题列表点击", "guid", question.getGuid(), "主题名称", qGroup.getItem_title(), "主题类型", qGroup.getTopicType());
    }

    /**
     * Binds a course card. The bought badge replaces the price area only when the course is marked
     * bought and a user key is stored. A signed-out user therefore sees prices even for a bought
     * course.
     */
    public void bindCourse(Context context, Course course) {
        GlideUtil.loadPic(context, course.getTopicCoverImageUrl(), image);
        title.setText(course.getTitle());
        // Only the first respondent's name is shown. A null or empty list clears the author text.
        if (null != course.getRespondent() && !course.getRespondent().isEmpty())
            author.setText(course.getRespondent().get(0).username);
        else
            author.setText("");
        // Both play-count views are hidden on every course bind.
        mNumPlayBg.setVisibility(View.GONE);
        mNumPlay.setVisibility(View.GONE);

        if ((course.isIs_buy()) && (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey()))){
            bought.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            originalPrice.setVisibility(View.GONE);
        } else {
            bought.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            // A general price equal to the literal 免费 string is shown in red, and the tag,
            // original price and pro price are hidden. Any other value, null included, goes to
            // DiscountPriceBinder with the discount event and both prices.
            if ("免费".equals(course.getGeneral_price())) {
                price.setTextColor(SkinManager.getInstance().getColor(R.color.red));
                price.setText(course.getGeneral_price());
                priceTag.setVisibility(View.GONE);
                originalPrice.setVisibility(View.GONE);
                proPrice.setVisibility(View.GONE);
            } else {
                DiscountPriceBinder.bindDiscountPrices(course.getDiscountEvent(), priceTag, price,
                        originalPrice, proPrice, course.getGeneral_price(), course.getPro_price());
            }
        }
        // The listener captures this bind's course and replaces the listener from any earlier bind
        // of a recycled card.
        itemView.setOnClickListener((view) -> openCourseDetail(course, context, view));
    }

    /**
     * Binds a question card. The vertical audio cover is preferred, and the topic cover is loaded
     * when that cover is empty.
     */
    public void bindQuestion(Context context, QuestionGroup group, Question question) {
        if (TextUtils.isEmpty(question.getAudioVerticalCoverImage())) {
            GlideUtil.loadPic(context, question.getTopicCoverImgeUrl(), image);
        } else {
            GlideUtil.loadPic(context, question.getAudioVerticalCoverImage(), image);
        }
        title.setText(question.getTitle());

        // Without an audio cover, all respondent names are joined with 、, so [A, B, C] gives A、B、C
        // and a null list gives an empty string. With an audio cover only the first name is set,
        // and a null or empty list leaves the author text unchanged.
        if (TextUtils.isEmpty(question.getAudioVerticalCoverImage())) {
            StringBuilder authors = new StringBuilder();
            for (int i = 0; question.getRespondent() != null && i < question.getRespondent().size(); i++) {
                authors.append(question.getRespondent().get(i).username);
                if (i != (question.getRespondent().size() - 1)) {
                    authors.append("、");
                }
            }
            author.setText(authors.toString());
        } else {
            if (question.getRespondent() != null && question.getRespondent().size() > 0) {
                author.setText(question.getRespondent().get(0).username);
            }
        }

        final String itemType = group.getItem_type();
        if ("classic_course_list".equals(itemType)) {
        } else if ("workplace_diary_list".equals(itemType)) {
        } else if ("new_question_list".equals(itemType)) {
        }

        // The card shows as bought when a signed-in user has bought the question, or when the
        // group's item data reports the audio column as bought. The second case does not check
        // sign-in.
        if ((question.is_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey()))
                || (group.getItem_data() != null && group.getItem_data().isAudio_column_is_buy())) {//是否购买
            bought.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            originalPrice.setVisibility(View.GONE);
        } else {
            bought.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            if ("免费".equals(question.getGeneral_price()) ){
                price.setTextColor(SkinManager.getInstance().getColor(R.color.red));
                price.setText(question.getGeneral_price());
                priceTag.setVisibility(View.GONE);
                originalPrice.setVisibility(View.GONE);
                proPrice.setVisibility(View.GONE);
            } else {
                DiscountPriceBinder.bindDiscountPrices(question.getDiscountEvent(), priceTag, price,
                        originalPrice, proPrice, question.getGeneral_price(), question.getPro_price());
            }

        }
        // The listener captures both question and group, because the tracked event uses the
        // group's title and topic type.
        itemView.setOnClickListener((view) -> openQuestionCourse(question, context, group, view));
    }
}
