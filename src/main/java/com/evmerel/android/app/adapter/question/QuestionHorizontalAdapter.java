/*
 * Fills horizontal course cards from a list of questions. setData stores a group and a list and
 * refreshes the view. onBindViewHolder shows each question's topic image, title and publish time,
 * plus either a bought mark or its price. A tap opens the course detail page for that question. It
 * uses the same row layout and view set as Question72GroupAdapter, but never branches on the
 * group's item type.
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
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.evmerel.android.app.util.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class QuestionHorizontalAdapter extends RecyclerView.Adapter<QuestionHorizontalAdapter.ViewHolder> {

    /**
     * Must be a BaseActivity, since openCourseDetail casts it to start the fragment.
     */
    final Context context;
    /**
     * Empty until setData swaps in the caller's list by reference.
     */
    List<Question> questions = new ArrayList<>();
    QuestionGroup questionGroup;

    public QuestionHorizontalAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opens CourseDetailFragment for the question's guid, passing the fragment class name along.
     * The tapped view is not consulted.
     */
    private void openCourseDetail(Question question, View view) {
        CourseDetailFragment fragment = CourseDetailFragment.newInstance(question.getGuid());
        ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Question question = questions.get(position);
        questionGroup.getItem_type();
        GlideUtil.loadPic(context, question.getTopicImageUrl(), holder.image);
        // The publish time is multiplied by 1000L in long arithmetic before formatting, and a
        // fixed suffix is appended.
        holder.time.setText(DateUtils.formatRelativeTime(question.getTime_published() * 1000L) + "更新");
        holder.title.setText(question.getTitle());

        // The bought state needs both the bought flag and a non-empty user unique key, so a user
        // without a key sees prices even on bought questions. The price tag is hidden along with
        // the price layout.
        if (question.isIs_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            //show bought
            holder.bought.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTag.setVisibility(View.GONE);
        } else {
            holder.bought.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.VISIBLE);
            // Only the exact 免费 price hides the tag, original price and PRO price. Any other
            // value, including null, goes to DiscountPriceBinder with the discount event and both
            // prices.
            if ("免费".equals(question.getGeneral_price())) {
                holder.price.setText(question.getGeneral_price());
                holder.priceTag.setVisibility(View.GONE);
                holder.originalPrice.setVisibility(View.GONE);
                holder.proPrice.setVisibility(View.GONE);
            } else {
                DiscountPriceBinder.bindDiscountPrices(question.getDiscountEvent(),
                        holder.priceTag,
                        holder.price,
                        holder.originalPrice,
                        holder.proPrice,
                        question.getGeneral_price(),
                        question.getPro_price());
            }
        }

        // The cast requires leftLine to sit in a LinearLayout. With four questions, position 0
        // gets a 15 dp left spacer and positions 1 to 3 get 10 dp. Only position 3 shows the right
        // spacer. Both are set on every bind because holders are recycled.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftLine.getLayoutParams();
        if (position == 0) {
            //first
            params.width = DensityUtil.dpToPxInt(15);
        } else {
            params.width = DensityUtil.dpToPxInt(10);
        }
        holder.leftLine.setLayoutParams(params);
        if (position == questions.size() - 1) {
            holder.rightLine.setVisibility(View.VISIBLE);
        } else {
            holder.rightLine.setVisibility(View.GONE);
        }
        // Reset on every bind so a recycled holder opens the question at its current position.
        holder.itemView.setOnClickListener(view -> openCourseDetail(question, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the 72-group row layout. attachToRoot is false so RecyclerView attaches the row
        // itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_question_72_group, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Stores both values and calls notifyDataSetChanged, which rebinds every visible card. qs must
     * be non-null for getItemCount.
     */
    public void setData(QuestionGroup qg, List<Question> qs) {
        this.questionGroup = qg;
        questions = qs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching ViewBinding class.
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
