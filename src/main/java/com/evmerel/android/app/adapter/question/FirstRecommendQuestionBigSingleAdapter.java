/*
 * Shows the first question of a list as one large course card, always inflating the big layout.
 * setList swaps in the list and redraws, and getItemCount caps the count at one, so only position
 * 0 is ever bound. Binding fills the image, the title and either a bought badge or the price
 * views. A click opens the course detail page through the context, which must be a BaseActivity,
 * and records the click.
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
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.zhuge.HomeTracker;

import java.util.ArrayList;
import java.util.List;

public class FirstRecommendQuestionBigSingleAdapter extends RecyclerView.Adapter<FirstRecommendQuestionBigSingleAdapter.ViewHolder> {

    final Context context;
    /**
     * Starts empty, so the adapter shows nothing until setList supplies questions.
     */
    List<Question> questions = new ArrayList<>();

    public FirstRecommendQuestionBigSingleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_question_72_group_big, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The item count is at most 1, so only the first question is shown.
        Question question = questions.get(position);

        // The topic image loads with a corner radius of 6.
        GlideUtil.loadPic(new GlideOptions().context(context).url(question.getTopicImageUrl()).imageView(holder.image).radius(6));

        // The time view is hidden, although its text is still set below. The publish time is
        // multiplied by 1000L, so 1,600,000,000 becomes 1,600,000,000,000 before formatting.
        holder.time.setVisibility(View.GONE);
        holder.time.setText(DateUtils.formatRelativeTime(question.getTime_published() * 1000L) + "更新");

        holder.title.setText(question.getTitle());

        // A purchase counts only while the user unique key is non-empty; without a key, prices
        // show even when is_buy is true.
        if (question.isIs_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            // 已购买
            holder.bought.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTag.setVisibility(View.GONE);

        } else {
            // 未购买
            holder.bought.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.VISIBLE);

            // When the price equals the literal 免费 (free) label, that label is the price and the
            // tag, original and PRO prices are hidden.
            if ("免费".equals(question.getGeneral_price())) {
                holder.price.setText(question.getGeneral_price());
                holder.priceTag.setVisibility(View.GONE);
                holder.originalPrice.setVisibility(View.GONE);
                holder.proPrice.setVisibility(View.GONE);

            } else {
                // Any other price hands the discount event, both prices and all four price views
                // to DiscountPriceBinder.
                DiscountPriceBinder.bindDiscountPrices(question.getDiscountEvent(),
                        holder.priceTag,
                        holder.price,
                        holder.originalPrice,
                        holder.proPrice,
                        question.getGeneral_price(),
                        question.getPro_price());
            }

        }


        // Only position 0 is bound, so the spacer is always 15dp. The 10dp branch is not reached
        // while getItemCount stays capped at one.
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) holder.leftLine.getLayoutParams();
        if (position == 0) {
            leftParams.width = DensityUtil.dpToPxInt(15);
        } else {
            leftParams.width = DensityUtil.dpToPxInt(10);
        }
        holder.leftLine.setLayoutParams(leftParams);

        // The right spacer shows only when the list holds exactly one question. With three
        // questions, position 0 is not 2, so it is hidden.
        if (position == questions.size() - 1) {
            holder.rightLine.setVisibility(View.VISIBLE);
        } else {
            holder.rightLine.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> openCourse(question, view));

    }

    /**
     * Opens CourseDetailFragment for the question's guid through the BaseActivity cast. It then
     * records the click with a fixed source label, the title and the guid.
     */
    private void openCourse(Question question, View view) {

        CourseDetailFragment fragment = CourseDetailFragment.newInstance(question.getGuid());
        ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
        HomeTracker.trackCourseClick("圆角大图", question.getTitle(), question.getGuid());
    }

    /**
     * Keeps the caller's list itself, not a copy; an empty list shows nothing.
     */
    public void setList(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // At most 1, and 0 while the list is empty.
        return questions.isEmpty() ? 0 : 1;
    }

    /**
     * Holds the card's views. The constructor binds them by id, so item_question_72_group_big must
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
