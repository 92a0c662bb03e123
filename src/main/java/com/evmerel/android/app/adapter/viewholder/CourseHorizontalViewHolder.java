/*
 * Fills one card of a horizontal strip from either a Report or a Course: image, title, and either
 * a bought marker or price views. Each bind also sets the card's click action. A report opens a
 * web page built from its guid, and a course opens its detail screen. Reports compare general and
 * pro price right here. Non-free courses pass both prices and any discount event to
 * DiscountPriceBinder.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DiscountPriceBinder;
import com.solrito.skin.SkinManager;

public class CourseHorizontalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView mImg;
    @BindView(R.id.id_title)
    TextView mTitle;
    @BindView(R.id.id_buy)
    ImageView mBought;
    @BindView(R.id.pro_price)
    TextView mProPrice;
    @BindView(R.id.id_activity_price)
    TextView mActivityPrice;
    @BindView(R.id.id_original_price)
    TextView mOriginalPrice;
    @BindView(R.id.price_tag)
    TextView mPriceTag;

    public CourseHorizontalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The context must be a BaseActivity because it is cast to one to start the fragment. The
     * fragment is built from the course guid alone.
     */
    private static void openCourseDetail(Course course, Context context, View view) {
        CourseDetailFragment courseFragment = CourseDetailFragment.newInstance(course.getGuid());
        ((BaseActivity) context).startFragment(courseFragment, CourseDetailFragment.class.getName());
    }

    /**
     * The page address is the site URL plus "base/data/report/" plus the guid. For example, guid
     * "r1" gives the site URL followed by base/data/report/r1.
     */
    private static void openReportWebView(Report report, Context context, View view) {
        String url = Constants.getWebSiteUrl() + "base/data/report/";
        WebViewFragmentNew.newInstance(url + report.getGuid()).start(context);
    }

    /**
     * content is the context used for the image load and later for opening the web view on click.
     */
    public void bindReport(Context content, Report report) {
        if (!TextUtils.isEmpty(report.getReportImage())) {
            GlideUtil.loadPic(content, report.getReportImage(), mImg);
        }
        mTitle.setText(report.getTitle());
        // Report cards never show the price tag.
        mPriceTag.setVisibility(View.GONE);
        if (report.isBuy()){
            mBought.setVisibility(View.VISIBLE);
            mProPrice.setVisibility(View.GONE);
            mActivityPrice.setVisibility(View.GONE);
        }else {
            mActivityPrice.setVisibility(View.VISIBLE);
            mActivityPrice.setText(report.getGeneral_price());
            mBought.setVisibility(View.GONE);
            // Equal prices hide the pro line. General "9" with pro "9" shows only 9, while general
            // "9" with pro "6" also shows "PRO:6". getGeneral_price() must be non-null because
            // equals is called on it.
            if (report.getGeneral_price().equals(report.getPro_price())){
                mProPrice.setVisibility(View.GONE);
            }else{
                mProPrice.setVisibility(View.VISIBLE);
                mProPrice.setText("PRO:" + report.getPro_price());
            }
        }
        // setOnClickListener replaces any earlier listener, so a reused card opens the report
        // bound last.
        itemView.setOnClickListener(v -> {
            openReportWebView(report, content, v);
        });
    }


    public void bindCourse(Context context, Course course) {
        if (!TextUtils.isEmpty(course.getTopicImageUrl())) {
            GlideUtil.loadPic(context, course.getTopicImageUrl(), mImg);
        }
        mTitle.setText(course.getTitle());
        if (course.isIs_buy()){
            mBought.setVisibility(View.VISIBLE);
            mActivityPrice.setVisibility(View.GONE);
            mPriceTag.setVisibility(View.GONE);
            mOriginalPrice.setVisibility(View.GONE);
            mProPrice.setVisibility(View.GONE);
        }else {
            mBought.setVisibility(View.GONE);
            mActivityPrice.setVisibility(View.VISIBLE);
            // Only the exact string "免费" counts as free. It is drawn in the skin's red color with
            // the tag, original and pro price views hidden.
            if ("免费".equals(course.getGeneral_price())) {
                mActivityPrice.setTextColor(SkinManager.getInstance().getColor(R.color.red));
                mActivityPrice.setText(course.getGeneral_price());
                mPriceTag.setVisibility(View.GONE);
                mOriginalPrice.setVisibility(View.GONE);
                mProPrice.setVisibility(View.GONE);
            } else {
                // Receives the discount event, the four price views and both prices.
                DiscountPriceBinder.bindDiscountPrices(
                        course.getDiscountEvent(),
                        mPriceTag,
                        mActivityPrice,
                        mOriginalPrice,
                        mProPrice,
                        course.getGeneral_price(),
                        course.getPro_price());
            }
        }

        // Replacing the listener on each bind keeps a reused card tied to the course bound last.
        itemView.setOnClickListener(v -> {
            openCourseDetail(course, context, v);
        });
    }
}
