/*
 * Fills the cards of a horizontal list of questions that belong to one QuestionGroup. setData
 * stores the group and the list. onBindViewHolder reads the group's item type to choose each
 * card's cover image, timestamp, price layout and click action. The type "72_question_list"
 * produces course cards with a rounded cover, discount-aware prices and a tap that opens the
 * course detail page. Any other type shows the report image with plain general and PRO prices, and
 * only "tmtpro_report_list" cards respond to a tap, by opening a report web page.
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
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class Question72GroupAdapter extends RecyclerView.Adapter<Question72GroupAdapter.ViewHolder> {

    /**
     * Used for inflating rows and loading images. It is also cast to BaseActivity when a card
     * opens a fragment, so it has to be a BaseActivity.
     */
    final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData. setData replaces this reference with
     * the caller's list rather than copying it.
     */
    List<Question> questions = new ArrayList<>();
    QuestionGroup questionGroup;

    public Question72GroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Runs on a card tap with the flag that was computed at bind time. Course cards open
     * CourseDetailFragment for the question's guid. Report-list cards open a web view at the site
     * URL plus "base/data/report/" plus the guid, and record a click event carrying the report
     * title. Cards of any other item type ignore the tap.
     */
    private void handleItemClick(boolean trackReport, Question question, View view) {
        if (trackReport) {
            CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(question.getGuid());
            ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
        } else if ("tmtpro_report_list".equals(questionGroup.getItem_type())) {
            String url = Constants.getWebSiteUrl() + "base/data/report/";
            WebViewFragmentNew.newInstance(url + question.getGuid()).start(context);
            ZhugeUtil.getInstance5().trackWithAttrs("Pro会员-行研报告点击","报告名称",question.getTitle());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Question question = questions.get(position);
        // True only for the "72_question_list" group type. The same flag drives the image, time,
        // price and click handling below, and the click listener captures it.
        boolean trackReport = "72_question_list".equals(questionGroup.getItem_type());
        if (trackReport) {
            GlideUtil.loadPic(new GlideOptions()
                    .context(context)
                    .url(question.getTopicImageUrl())
                    .imageView(holder.image)
                    .radius(6));
            // The timestamp is multiplied by 1000L, so the product is computed in long arithmetic
            // before relative formatting. Course cards use the publish time and report cards use
            // the produced time.
            holder.time.setText(DateUtils.formatRelativeTime(question.getTime_published() * 1000L) + "更新");
        } else {
            GlideUtil.loadPic(context, question.getReportImageUrl(), holder.image);
            holder.time.setText(DateUtils.formatRelativeTime(question.getTime_produced() * 1000L) + "更新");
        }
        holder.time.setVisibility(View.GONE);
        holder.title.setText(question.getTitle());

        if (trackReport) {
            // The bought mark appears only when the question is bought and the user unique key is
            // non-empty. With an empty or null key the price is shown even for a bought question.
            if (question.isIs_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                //show bought
                holder.bought.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.priceTag.setVisibility(View.GONE);
            } else {
                //打折逻辑
                holder.bought.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                // A price equal to the literal 免费 is shown as is, with the tag, original price and
                // PRO price hidden. Any other value goes to DiscountPriceBinder, which receives
                // every price view along with the discount event.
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
        } else {
            // Report cards never show the price tag.
            holder.priceTag.setVisibility(View.GONE);
            if (question.isIs_buy() && !TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                //show bought
                holder.bought.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
            } else {
                holder.bought.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                if ("免费".equals(question.getGeneral_price())) {
                    holder.price.setText(question.getGeneral_price());
                    holder.originalPrice.setVisibility(View.GONE);
                    holder.proPrice.setVisibility(View.GONE);
                } else {
                    // Non-free report prices show the general price and a PRO price prefixed with
                    // "PRO:", so a PRO price of 9.9 reads PRO:9.9.
                    holder.price.setText(question.getGeneral_price());
                    holder.proPrice.setText("PRO:" + question.getPro_price());
                    holder.proPrice.setVisibility(View.VISIBLE);
                }
            }
        }


        // The cast requires leftLine's parent to be a LinearLayout. Width and visibility are set
        // on every bind because recycled holders keep values from earlier positions. With three
        // questions, position 0 gets a 15 dp left spacer, positions 1 and 2 get 10 dp, and only
        // position 2 shows the right spacer. A single question is both first and last.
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
        // A new listener is set on each bind so the captured question and flag match the current
        // position.
        holder.itemView.setOnClickListener(view -> handleItemClick(trackReport, question, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_question_72_group, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Replaces both the group and the list, then redraws every card. qs must not be null, since
     * getItemCount reads its size.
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
     * The fields are package-private so the ViewBinding class can assign them. ButterKnife.bind
     * fills them from the row view.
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
