/*
 * Shows a list of question cards in a RecyclerView, each with an image, a title and either a
 * bought badge or price views. Callers fill it through setGroupAndList or setTypeAndList, which
 * replace the list and redraw it. itemType chooses between course mode (72_question_list) and the
 * report modes, while layoutStyle picks the card layout when holders are created. onBindViewHolder
 * fills each card from its Question, sets edge spacing by position and attaches a click that
 * openQuestion routes by mode. The context must be a BaseActivity for course clicks to open.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.zhuge.HomeTracker;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class FirstRecommendQuestion72GroupAdapter extends RecyclerView.Adapter<FirstRecommendQuestion72GroupAdapter.ViewHolder> {

    final Context context;
    /**
     * Both setters replace this list rather than copy it, and getItemCount and the last-card check
     * read its size.
     */
    List<Question> questions = new ArrayList<>();
    QuestionGroup questionGroup;
    /**
     * Set either by setTypeAndList or, if it is still null at bind time, from questionGroup. The
     * value 72_question_list selects course mode, and tmtpro_report_list makes the cards open
     * reports.
     */
    String itemType;
    /**
     * Only rounded_corners selects the big card layout; any other value, including null, gives the
     * standard one.
     */
    String layoutStyle;

    public FirstRecommendQuestion72GroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if ("rounded_corners".equals(layoutStyle)) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_72_group_big, parent, false);
            return new ViewHolder(view);
        }

        view = LayoutInflater.from(context).inflate(R.layout.item_question_72_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Question question = questions.get(position);
        // When only setGroupAndList was used, itemType is still null here. The group's type is
        // copied in on the first bind and then kept for every later bind.
        if (this.itemType == null) {
            this.itemType = questionGroup.getItem_type();
        }

        // Computed on each bind and captured by the click listener below, so a click follows the
        // mode in effect when the card was bound.
        boolean is72 = "72_question_list".equals(itemType);

        if (is72) {
            GlideUtil.loadPic(new GlideOptions().context(context).url(question.getTopicImageUrl()).imageView(holder.image).radius(6));
            // The stored time is multiplied by 1000L before formatting. For example, 1,600,000,000
            // becomes 1,600,000,000,000, computed in long arithmetic.
            holder.time.setText(DateUtils.formatRelativeTime(question.getTime_published() * 1000L) + "更新");

        } else {
            GlideUtil.loadPic(context, question.getReportImageUrl(), holder.image);
            holder.time.setText(DateUtils.formatRelativeTime(question.getTime_produced() * 1000L) + "更新");
        }
        // The time text is set in both modes, but the view is hidden on every card.
        holder.time.setVisibility(View.GONE);

        holder.title.setText(question.getTitle());

        if (is72) {

            // A purchase counts only while the user unique key is non-empty. Without a key, every
            // card shows prices even when is_buy is true.
            if (question.isIs_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                // 已购买
                holder.bought.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.priceTag.setVisibility(View.GONE);

            } else {
                // 未购买
                holder.bought.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);

                // When the price equals the literal 免费 (free) label, that label is shown as the
                // price and the tag, original and PRO prices are hidden.
                if ("免费".equals(question.getGeneral_price())) {
                    holder.price.setText(question.getGeneral_price());
                    holder.priceTag.setVisibility(View.GONE);
                    holder.originalPrice.setVisibility(View.GONE);
                    holder.proPrice.setVisibility(View.GONE);

                } else {
                    // Any other price hands the discount event, both prices and all four price
                    // views to DiscountPriceBinder.
                    DiscountPriceBinder.bindDiscountPrices(question.getDiscountEvent(),
                            holder.priceTag,
                            holder.price,
                            holder.originalPrice,
                            holder.proPrice,
                            question.getGeneral_price(),
                            question.getPro_price());
                }

            }

        } else {
            // Report mode hides the price tag whether the question was bought or not.
            holder.priceTag.setVisibility(View.GONE);

            if (question.isIs_buy()&& !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                // 已购买
                holder.bought.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);

            } else {
                // 未购买
                holder.bought.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                if ("免费".equals(question.getGeneral_price())) {
                    holder.price.setText(question.getGeneral_price());
                    holder.originalPrice.setVisibility(View.GONE);
                    holder.proPrice.setVisibility(View.GONE);

                } else {
                    holder.price.setText(question.getGeneral_price());
                    // A PRO price of 9.9 gives the text PRO:9.9.
                    String proPriceStr = "PRO:" + question.getPro_price();
                    holder.proPrice.setText(proPriceStr);
                    holder.proPrice.setVisibility(View.VISIBLE);
                }
            }
        }

        // The left spacer is 15dp on the first card and 10dp on the others. Both branches set the
        // width because a recycled holder keeps the width from its previous position.
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) holder.leftLine.getLayoutParams();
        if (position == 0) {
            leftParams.width = DensityUtil.dpToPxInt(15);
        } else {
            leftParams.width = DensityUtil.dpToPxInt(10);
        }
        holder.leftLine.setLayoutParams(leftParams);

        // Only the last card shows the right spacer, which gives a trailing gap. The else branch
        // resets holders recycled from the last position.
        if (position == questions.size() - 1) {
            holder.rightLine.setVisibility(View.VISIBLE);
        } else {
            holder.rightLine.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> openQuestion(is72, question, view));

    }

    /**
     * Course mode opens CourseDetailFragment through the BaseActivity cast and records a course
     * click. Report mode opens a web page at the site URL plus base/data/report/ plus the guid.
     * Any other itemType leaves the click without effect.
     */
    private void openQuestion(boolean is72, Question question, View view) {

        if (is72) {
            CourseDetailFragment fragment = CourseDetailFragment.newInstance(question.getGuid());
            ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
            HomeTracker.trackCourseClick("横向滚动", question.getTitle(), question.getGuid());

        } else if ("tmtpro_report_list".equals(itemType)) {
            String reportDetailUrl = Constants.getWebSiteUrl() + "base/data/report/";
            WebViewFragmentNew.newInstance(reportDetailUrl + question.getGuid()).start(context);
            String name = "Pro会员-行研报告点击";
            ZhugeUtil.getInstance().trackWithAttrs(name, "报告名称", question.getTitle());
        }
    }

    /**
     * Keeps the caller's list without copying and redraws all cards. itemType is left unchanged,
     * so a value set earlier wins over the group's type.
     */
    public void setGroupAndList(QuestionGroup questionGroup, List<Question> questions) {
        this.questionGroup = questionGroup;
        this.questions = questions;
        notifyDataSetChanged();
    }

    /**
     * layoutStyle is read only in onCreateViewHolder, so holders that already exist keep their
     * current layout.
     */
    public void setTypeAndList(String itemType, String layoutStyle, List<Question> questions) {
        this.itemType = itemType;
        this.layoutStyle = layoutStyle;
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Holds one card's views. The constructor binds them by id, so every inflated layout must
     * provide all eleven ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.original_price)
        TextView originalPrice;
        @BindView(R.id.pro_price)
        TextView proPrice;
        @BindView(R.id.price_tag)
        TextView priceTag;
        @BindView(R.id.price_layout)
        LinearLayout priceLayout;
        @BindView(R.id.bought)
        ImageView bought;
        @BindView(R.id.left_line)
        TextView leftLine;
        @BindView(R.id.right_line)
        TextView rightLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
