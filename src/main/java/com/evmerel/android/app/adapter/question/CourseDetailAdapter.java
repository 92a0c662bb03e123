/*
 * Feeds a RecyclerView with a mixed list describing one course: a Course header row, Respondent
 * author rows, Audio section rows, and text rows for the introduction, order notice and NoticeBean
 * entries. getItemViewType picks a row kind from each item's class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. Binding reads the shared course field for
 * the respondent count, topic type and purchase state. The caller supplies data through setList
 * and setCourse, and the context is taken from the parent in onCreateViewHolder. Subscribe taps
 * post or delete a subscription and repaint the icon only after the server answers.
 */
package com.evmerel.android.app.adapter.question;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.NoticeBean;
import com.evmerel.android.app.bean.question.Respondent;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.RoundImageViewSet2;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.RoundBackgroundSpan;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailAdapter extends RecyclerView.Adapter {
    /**
     * Image loads, colours and navigation use it. The section click casts it to BaseActivity and
     * the subscribe calls cast it to LifecycleOwner.
     */
    private Context context;
    /**
     * Rows in display order; setList replaces the whole list, and each item's class alone decides
     * its row kind.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Shared by all rows: setCourse sets it, and it is overwritten whenever a Course row binds.
     * Notice, section and subscribe code dereference it, so it must be non-null before those rows
     * bind.
     */
    private Course course;

    /**
     * Type 2, used for section rows, has no constant; getItemViewType returns it as a literal and
     * the else branch of onCreateViewHolder serves it.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_FOUR = 3;


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so an item matching none of the listed classes, such as
        // the introduction String or a NoticeBean, falls to VIEW_TYPE_TWO.
        if (items.get(position) instanceof Course) {
            return VIEW_TYPE_ONE;
        } else if (items.get(position) instanceof Audio) {
            return 2;
        } else if (items.get(position) instanceof Respondent) {
            return VIEW_TYPE_FOUR;
        } else {
            return VIEW_TYPE_TWO;
        }
    }

    /**
     * Course header row: cover image, title with an optional sale tag, three price labels and the
     * subscribe icon.
     */
    public static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.id_course_img)
        ImageView mImg;
        @BindView(R.id.id_course_img_meng)
        ImageView mImgMeng;
        @BindView(R.id.id_num_read)
        TextView mNumRead;
        @BindView(R.id.id_course_title)
        TextView mCourseTitle;
        @BindView(R.id.activity_price)  // 活动价
        TextView mActivityPrice;
        @BindView(R.id.subscribe_tag) // 订阅按钮
        ImageView mRightTag;
        @BindView(R.id.pro_price) // Pro价
        TextView mProPrice;
        @BindView(R.id.original_price) // 原价
        TextView mOriginalPrice;


        public ViewHolderOne(View itemView) {
            super(itemView);
            // ButterKnife.bind pairs this holder with
            // CourseDetailAdapter$ViewHolderOne_ViewBinding, which fills the fields; a missing id
            // throws here rather than at first use.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by the introduction, order-notice and NoticeBean rows, so each bind path resets the
     * visibilities and max lines that a recycled holder may carry from another use.
     */
    public static class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_course_summary)
        TextView mCourseSummary;
        @BindView(R.id.id_unfold)
        TextView mUnfold;
        @BindView(R.id.id_unfold_icon)
        ImageView mUnfoldIcon;
        @BindView(R.id.id_bottom_layout)
        LinearLayout mBottomLayout; // 展开收起

        @BindView(R.id.id_course_img)
        ImageView mCourseImg; // 说明图片

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Author row; its header and bottom divider appear only at the start and end of a run of
     * consecutive Respondent items.
     */
    public static class ViewHolderFour extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header_layout)
        LinearLayout mHeaderLayout;
        @BindView(R.id.id_title)
        TextView mHeaderTitle;
        @BindView(R.id.id_avatar)
        RoundImageView mAuthorAvatar;
        @BindView(R.id.id_author_name)
        TextView mAuthorName;
        @BindView(R.id.id_author_summary)
        TextView mAuthorSummary;
        @BindView(R.id.id_bottom_line)
        View mBottomLine;

        public ViewHolderFour(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Section row; the header appears only above the first Audio of a run, and the bottom bar
     * shows the publish time and questioner avatars.
     */
    public static class ViewHolderThree extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header)
        LinearLayout mHeader;
        @BindView(R.id.id_title)
        TextView mHeaderTitle;
        @BindView(R.id.id_line)
        TextView mLine;
        @BindView(R.id.id_section_title)
        TextView mSectionTitle;
        @BindView(R.id.id_section_summary)
        TextView mSectionSummary;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_questioners_avatar)
        RoundImageViewSet2 roundImageViewSet2;
        @BindView(R.id.id_bottom_layout)
        RelativeLayout mBottomLayout; // 底部整体布局

        public ViewHolderThree(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored on every creation and used later by binds and click handlers.
        context = viewGroup.getContext();
        if (viewType == VIEW_TYPE_ONE) { // 课程详情
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_detail_item_one, viewGroup, false);
            return new ViewHolderOne(itemView);
        } else if (viewType == VIEW_TYPE_TWO) { // 内容简介、订购须知与说明
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_detail_item_two, viewGroup, false);
            return new ViewHolderTwo(itemView);
        } else if (viewType == VIEW_TYPE_FOUR) { // 人物介绍
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_detail_item_four, viewGroup, false);
            return new ViewHolderFour(itemView);
        } else { // 课程章节
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_detail_item_three, viewGroup, false);
            return new ViewHolderThree(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The bound item is also stored in the shared course field, which later rows and the
        // subscribe handler read.
        if (getItemViewType(position) == VIEW_TYPE_ONE) { // 课程详情
            ViewHolderOne holder = (ViewHolderOne) viewHolder;
            course = (Course) items.get(position);
            if (!TextUtils.isEmpty(course.getTopicImageUrl())) {
                GlideUtil.loadPic(context, course.getTopicImageUrl(), holder.mImg);
            }
            holder.mNumRead.setVisibility(View.GONE);
            DiscountEvent discountEvent = course.getDiscountEvent();

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            
            // 处理免费课程的情况
            if ("免费".equals(course.getGeneral_price())) {
                // A course whose general price is exactly 免费 shows that word in red as its only
                // price, and the other two price labels are hidden.
                holder.mActivityPrice.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.mActivityPrice.setText(course.getGeneral_price());
                holder.mOriginalPrice.setVisibility(View.GONE);
                holder.mProPrice.setVisibility(View.GONE);
            } else {
                // 绑定折扣价格信息
                DiscountPriceBinder.bindDiscountPricesCompact(
                    discountEvent,
                    holder.mActivityPrice,
                    holder.mOriginalPrice,
                    holder.mProPrice,
                    course.getGeneral_price(),
                    course.getPro_price()
                );
                
                // The sale tag is added only for an event with a guid. Before the event's sell
                // start, measured by server time, the presell tag is used; from then on the sell
                // tag is used.
                if (discountEvent != null && !TextUtils.isEmpty(discountEvent.getGuid())) {
                    // 只为标题添加标签，不为价格添加标签
                    if(AppCommonUtils.getServerTime() < discountEvent.getTimeSellStart()){
                        titleBuilder.append(discountEvent.getPresellPriceTag()).append(" ");
                    }else{
                        titleBuilder.append(discountEvent.getSellPriceTag()).append(" ");
                    }
                    
                    // 为标签添加样式（标签之后只追加了一个空格）
                    titleBuilder.setSpan(
                        new AbsoluteSizeSpan(11, true),
                        0,
                        titleBuilder.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                    // Both spans run from 0 to length-1, covering the tag but not its trailing
                    // space. For example, a 4-character tag gives length 5, and the spans cover
                    // indices 0 to 4 exclusive. The title is appended after the space, so the
                    // inclusive end does not stretch the red badge or the 11dp size over it.
                    titleBuilder.setSpan(
                        new RoundBackgroundSpan(
                            ContextCompat.getColor(context, R.color.red),
                            ContextCompat.getColor(context, R.color.white),
                            DensityUtil.dpToPxInt(2)
                        ),
                        0,
                        titleBuilder.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                }
            }
            // Appended after any tag so the spans stay on the tag alone; with no tag the builder
            // holds only the title.
            titleBuilder.append(course.getTitle());
            holder.mCourseTitle.setText(titleBuilder);
            // The icon depends on both the login state and the following flag. The click listener
            // is replaced on each bind and captures this holder.
            updateSubscribeIcon(holder.mRightTag, course);
            holder.mRightTag.setOnClickListener(view -> toggleSubscribe(holder, view));
        } else if (getItemViewType(position) == VIEW_TYPE_TWO) { // 内容简介、订购须知与说明
            ViewHolderTwo holder = (ViewHolderTwo) viewHolder;
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            // An empty order notice collapses this item to height 0. A recycled holder reused for
            // another row would stay invisible, so the height is restored to WRAP_CONTENT first.
            if (itemParams.height == 0) {
                itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(itemParams);
            }
            // Text rows are found by their offset from the respondent count. For example, with 2
            // respondents the introduction is expected at position 3 and the order notice at 4;
            // any other type-1 position is cast to NoticeBean.
            int respondNum = course.getRespondent().size();
            if (position == respondNum + 1) {
                String introduce = (String) items.get(position);
                holder.mTitle.setText("内容简介");
                // Lines are unlimited first so that the posted check measures the full text.
                holder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
                holder.mCourseSummary.setVisibility(View.VISIBLE);
                holder.mCourseImg.setVisibility(View.GONE);
                holder.mCourseSummary.setText(introduce);

                // Posted so it runs after layout, when getLineCount reports the real count. It
                // then caps the text at 3 lines and shows the expand bar if needed.
                holder.mCourseSummary.post(() -> limitSummaryLines(holder));
                holder.mBottomLayout.setOnClickListener(view -> toggleSummaryUnfold(holder, view));

            } else if (position == respondNum + 2) {
                String declaration = (String) items.get(position);
                if (TextUtils.isEmpty(declaration)) {
                    // Setting the height to 0 hides an empty notice without changing the item list
                    // or any positions.
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    holder.mTitle.setText("订购须知");
                    holder.mCourseSummary.setText(declaration);
                    holder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
                    holder.mCourseSummary.setVisibility(View.VISIBLE);
                    holder.mCourseImg.setVisibility(View.GONE);
                    holder.mBottomLayout.setVisibility(View.GONE);
                }
            } else { // 文字或图片说明
                NoticeBean noticeBean = (NoticeBean) items.get(position);
                holder.mTitle.setText(noticeBean.getTitle());
                holder.mBottomLayout.setVisibility(View.GONE);
                // A NoticeBean of type text shows its main value as a string. Every other type is
                // treated as an image whose URL and size are read from main.
                if ("text".equals(noticeBean.getType())) {
                    String main = (String) noticeBean.getMain();
                    holder.mCourseSummary.setText(main);
                    holder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
                    holder.mCourseSummary.setVisibility(View.VISIBLE);
                    holder.mCourseImg.setVisibility(View.GONE);
                } else {
                    String url = JsonUtil.getFirstUrl(noticeBean.getMain());
                    int width = JsonUtil.getImageWidth(noticeBean.getMain());
                    int height = JsonUtil.getImageHeight(noticeBean.getMain());
                    holder.mCourseImg.setVisibility(View.VISIBLE);
                    holder.mCourseSummary.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mCourseImg.getLayoutParams();
                    // The image spans the screen width minus 30dp and keeps the source aspect
                    // ratio. For example, if 30dp converts to 90px on a 1080px screen, realWidth
                    // is 990, and a 600x400 image gets height 990*400/600=660. Multiplying before
                    // dividing keeps integer precision, and width 0 skips resizing, which avoids
                    // dividing by zero.
                    int realWidth = DensityUtil.screenWidth() - DensityUtil.dpToPxWithContext(context, 30.0F);
                    if (width != 0) {
                        params.width = realWidth;
                        params.height = realWidth * height / width;
                        holder.mCourseImg.setLayoutParams(params);
                    }
                    GlideUtil.loadPic(context, url, holder.mCourseImg);
                }
            }

        } else if (getItemViewType(position) == VIEW_TYPE_FOUR) { // 作者简介
            ViewHolderFour holder = (ViewHolderFour) viewHolder;
            Respondent respondent = (Respondent) items.get(position);
            // A non-empty avatar URL is loaded; otherwise a local drawable chosen from the user
            // guid is shown.
            if (!TextUtils.isEmpty(respondent.getAvatarStr())) {
                GlideUtil.loadPic(context, respondent.getAvatarStr(), holder.mAuthorAvatar);
            } else {
                String userGuid = respondent.user_guid;
                holder.mAuthorAvatar.setImageResource(AppCommonUtils.getAvatarResId(userGuid));
            }
            
            // 处理V角标显示
            VerifiedBadgeUtil.applyVBadgeToAvatar(holder.mAuthorAvatar, respondent);
            // 设置作者姓名
            VerifiedBadgeUtil.setAuthorNameSpan(holder.mAuthorName, respondent);
            
            if (!TextUtils.isEmpty(respondent.getIntroduction())) {
                holder.mAuthorSummary.setText(respondent.getIntroduction());
            } else {
                holder.mAuthorSummary.setText(context.getResources().getString(R.string.no_description));
            }
            // The header shows above the first author of a run: at position 0, or when the
            // previous item is not a Respondent. For example, in [Course, R, R, text], position 1
            // gets the header and position 2 does not.
            if (position == 0) {
                holder.mHeaderLayout.setVisibility(View.VISIBLE);
                holder.mHeaderTitle.setText("人物介绍");
            } else {
                Object obj = items.get(position - 1);
                if (obj instanceof Respondent) {
                    holder.mHeaderLayout.setVisibility(View.GONE);
                } else {
                    holder.mHeaderLayout.setVisibility(View.VISIBLE);
                    holder.mHeaderTitle.setText("人物介绍");
                }
            }

            // The divider marks the last author of a run: the final item, or one followed by a
            // non-Respondent. In the example above, only position 2 shows it.
            if (position == items.size() - 1) {
                holder.mBottomLine.setVisibility(View.VISIBLE);
            } else {
                Object object = items.get(position + 1);
                if (object instanceof Respondent) {
                    holder.mBottomLine.setVisibility(View.GONE);
                } else {
                    holder.mBottomLine.setVisibility(View.VISIBLE);
                }
            }


        } else { // 章节条目
            ViewHolderThree viewHolderSix = (ViewHolderThree) viewHolder;
            Audio topic = (Audio) items.get(position);
            if (position > 0) {
                Object obj = items.get(position - 1);
                // An item directly after another Audio (exact class, not a subclass) gets the thin
                // line. The first section of a run gets the header instead, titled according to
                // the course topic type.
                if (obj.getClass() == Audio.class) {
                    viewHolderSix.mHeader.setVisibility(View.GONE);
                    viewHolderSix.mLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolderSix.mHeader.setVisibility(View.VISIBLE);
                    viewHolderSix.mLine.setVisibility(View.GONE);
                    String type = course.getTopic_type();
                    if ("72_question".equals(type)) {
                        viewHolderSix.mHeaderTitle.setText("最近更新");
                    } else {
                        viewHolderSix.mHeaderTitle.setText("课程内容");
                    }
                }
            } else {
                viewHolderSix.mHeader.setVisibility(View.VISIBLE);
                viewHolderSix.mLine.setVisibility(View.GONE);
            }
            
            // 设置章节标题
            AudioTitleFormatter.bindAudioTitle(context, topic, viewHolderSix.mSectionTitle);
            
            if (TextUtils.isEmpty(topic.getSummary())) {
                viewHolderSix.mSectionSummary.setVisibility(View.GONE);
            } else {
                viewHolderSix.mSectionSummary.setVisibility(View.VISIBLE);
                viewHolderSix.mSectionSummary.setText(topic.getSummary());
            }
            
            // classic_course 不显示时间和提问者
            if ("classic_course".equals(course.getTopic_type())) {
                viewHolderSix.mBottomLayout.setVisibility(View.GONE);
            } else {
                // The publish time is in seconds; multiplying by the long 1000L gives milliseconds
                // without int overflow.
                viewHolderSix.mTime.setText(DateUtils.formatRelativeTime(topic.getTime_published() * 1000L));
                // The bottom bar shows only when there is at least one questioner; tapping an
                // avatar opens that user's author page.
                if (topic.getQuestioners().size() > 0) {
                    viewHolderSix.mBottomLayout.setVisibility(View.VISIBLE);
                    viewHolderSix.roundImageViewSet2.showAvatars(topic.getQuestioners(), context);
                    viewHolderSix.roundImageViewSet2.setJumpToUser(user -> openAuthorPage(user));
                } else {
                    viewHolderSix.mBottomLayout.setVisibility(View.GONE);
                }
            }

            // Whether the section opens depends on purchase state, which openSectionDetail checks
            // at tap time.
            viewHolderSix.itemView.setOnClickListener(view -> {
                openSectionDetail(topic, view);
            });
        }
    }

    /**
     * Caps the introduction at 3 lines and labels the bar 展开 when the laid-out text is longer;
     * text of 3 lines or fewer hides the bar.
     */
    private static void limitSummaryLines(ViewHolderTwo holder) {
        if (holder.mCourseSummary.getLineCount() > 3) {
            holder.mCourseSummary.setMaxLines(3);
            holder.mBottomLayout.setVisibility(View.VISIBLE);
            holder.mUnfold.setText("展开");
        } else {
            holder.mBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bar's label is the only expanded/collapsed state. The label 展开 expands the text to
     * unlimited lines and rotates the arrow 0 to 180 degrees over one second; any other label
     * collapses the text back to 3 lines and rotates the arrow 180 to 0.
     */
    private static void toggleSummaryUnfold(ViewHolderTwo holder, View view) {
        if ("展开".equals(holder.mUnfold.getText().toString())) {
            holder.mCourseSummary.setMaxLines(Integer.MAX_VALUE);
            holder.mUnfold.setText("收起");
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.mUnfoldIcon, "rotation", 0f, 180f);
            animator.setDuration(1000);
            animator.start();
        } else {
            holder.mCourseSummary.setMaxLines(3);
            holder.mUnfold.setText("展开");
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.mUnfoldIcon, "rotation", 180f, 0f);
            animator.setDuration(1000);
            animator.start();
        }
    }

    /**
     * Without a stored user key, the login screen opens and nothing is sent. Otherwise the shared
     * course field's following flag chooses delete or post, and an analytics event with the guid
     * and title is sent at once, before the server answers.
     */
    private void toggleSubscribe(ViewHolderOne holder, View view) {
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(context, "");
        } else {
            if (course.isCurrentUserFollowing()) {
                unsubscribe(holder.mRightTag, course.getGuid());
                // 取消订阅埋点
                JSONObject params = new JSONObject();
                // A JSONException only prints its trace, and the event is still sent with whatever
                // keys were put.
                try {
                    params.put("guid", course.getGuid());
                    params.put("标题", course.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance5().sendEvent("72问课程-取消订阅", params);

            } else {
                subscribe(holder.mRightTag, course.getGuid());
                // 订阅埋点
                JSONObject params = new JSONObject();
                try {
                    params.put("guid", course.getGuid());
                    params.put("标题", course.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance5().sendEvent("72问课程-订阅", params);
            }
        }
    }

    private void openAuthorPage(User user) {
        AuthorFragment.openAuthorUser(context, user);
    }

    /**
     * A section opens when the course is available or bought, or when the section itself is free.
     * Otherwise a toast asks the user to buy, worded by topic type. The context must be a
     * BaseActivity for the fragment to start.
     */
    private void openSectionDetail(Audio topic, View view) {
        if (course.isAvailable() || course.isIs_buy()) {
            SectionDetailFragment sectionDetailFragment=SectionDetailFragment.newInstance(topic.getGuid(),topic.getTopic_guid());
            ((BaseActivity) context).startFragment(sectionDetailFragment, SectionDetailFragment.class.getName());
        } else {
            if(topic.is_free()){
                SectionDetailFragment  sectionDetailFragment=SectionDetailFragment.newInstance(topic.getGuid(),topic.getTopic_guid());
                ((BaseActivity) context).startFragment(sectionDetailFragment, SectionDetailFragment.class.getName());
            }else{
                if ("72_question".equals(course.getTopic_type())) {
                    ToastUtils2.showShortText2("请先购买该72问");
                } else {
                    ToastUtils2.showShortText2("请先购买该课程");
                }
            }
        }
    }

    /**
     * Deletes the subscription; only onNext clears the following flag and repaints the icon. The
     * request follows the lifecycle of the context, which is cast to LifecycleOwner.
     */
    public void unsubscribe(ImageView isSubscribed, String guid) {
        UsuallyService service = Api.createRX(UsuallyService.class);
        service.deleteSubscribe(guid)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectRx) {
                        super.onNext(objectRx);
                        course.setCurrentUserFollowing(false);
                        updateSubscribeIcon(isSubscribed, course);
                    }
                });

    }


    /**
     * Mirror of unsubscribe: posts the subscription, then sets the flag to true and repaints the
     * icon, but only in onNext.
     */
    public void subscribe(ImageView isSubscribed, String guid) {
        UsuallyService service = Api.createRX(UsuallyService.class);
        service.postSubscribe(guid)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectRx) {
                        super.onNext(objectRx);
                        course.setCurrentUserFollowing(true);
                        updateSubscribeIcon(isSubscribed, course);
                    }
                });
    }

    /**
     * A logged-out user always sees the unsubscribed icon, whatever the course flag says.
     */
    private void updateSubscribeIcon(ImageView subscribeTag, Course course) {
        if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey()) && course.isCurrentUserFollowing()) {
            subscribeTag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscribed));
        } else {
            subscribeTag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscribe));
        }
    }

    /**
     * Must be called before any notice or section rows bind, since they read course without a null
     * check; binding a Course row overwrites it.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Keeps the given list object itself and calls no notify method, so the caller must refresh
     * the adapter afterwards.
     */
    public void setList(List<Object> objects) {
        items = objects;
    }
}
