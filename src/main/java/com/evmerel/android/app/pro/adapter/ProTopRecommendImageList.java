/*
 * Builds the page views for the Pro top banner from a mixed list of beans. createViews walks the
 * items in order and inflates an image-only ad layout for Ad, Event and AudioSpecial, and a priced
 * card layout for everything else, then binds each view and wires its click. Binding relies on
 * shared mutable fields: adImage is set just before bindAdItem, and the ButterKnife fields are
 * rebound to each new card before bindItem, so those calls only work in that order. Each click
 * opens the matching screen, then records the click with BannerTracker under the same banner name.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebViewFragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.PriceStyler;
import com.evmerel.android.app.zhuge.BannerTracker;

import java.util.ArrayList;
import java.util.List;

public class ProTopRecommendImageList {
    private final Context context;
    private List<Object> items = new ArrayList<>();
    /**
     * Item size in pixels, converted from 125x93 dp. sizeKey joins the two as width_height and is
     * passed only to Question.getTopicImageUrl.
     */
    int itemWidth = DensityUtil.dpToPxInt(125);
    int itemHeight = DensityUtil.dpToPxInt(93);
    String sizeKey = itemWidth + "_" + itemHeight;

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to it before createViews
     * show up in the views built.
     */
    public ProTopRecommendImageList(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Filled by ButterKnife.bind in createViews from the most recently inflated priced card. Each
     * bind overwrites them, so they point only at the card currently being bound.
     */
    @BindView(R.id.id_report_image)
    ImageView mReportImage;
    @BindView(R.id.id_report_title)
    TextView mReportTitle;
    @BindView(R.id.id_general_price)
    TextView mGeneralPrice;
    @BindView(R.id.id_pro_price)
    TextView mProPrice;


    /**
     * Scratch values overwritten by each bind call and read only within that call.
     */
    String imageUrl;
    String title;
    String subtitle;
    String generalPrice;
    String proPrice;

    private void openReport(Object item, View view) {
        // The report GUID is appended directly to the report path, e.g. GUID abc gives the site
        // URL followed by base/data/report/abc.
        String url = Constants.getWebSiteUrl() + "base/data/report/";
        Report report = (Report) item;
        WebViewFragmentNew.newInstance(url + report.getGuid())
                .start(context);
        BannerTracker.trackBannerClick("PRO顶部banner", report);
    }

    private void openAudio(Object item, View view) {
        Audio audio = (Audio) item;
        SectionDetailFragment sectionFragment = SectionDetailFragment.newInstance(audio.getGuid(),
                audio.getOwn_guid());
        ((BaseActivity) context).startFragment(sectionFragment, WebViewFragment.class.getName());
        BannerTracker.trackBannerClick("PRO顶部banner", audio);
    }

    private void openQuestion(Object item, View view) {
        Question question = (Question) item;
        // Concatenating with an empty string turns the GUID into a String, which is the form
        // passed to CourseDetailFragment.newInstance.
        String guid = question.getGuid() + "";
        // Questions open the same course detail screen as courses.
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(guid);
        ((BaseActivity) context).startFragment(courseDetailFragment, WebViewFragment.class.getName());
        BannerTracker.trackBannerClick("PRO顶部banner", question);
    }

    private void openCourse(Object item, View view) {
        Course course= (Course) item;
        String guid = course.getGuid() + "";
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(guid);
        ((BaseActivity) context).startFragment(courseDetailFragment, WebViewFragment.class.getName());
        BannerTracker.trackBannerClick("PRO顶部banner", course);
    }

    private void openEvent(Object item, View view) {
        Event event = (Event) item;
        WebViewFragmentNew.newInstance(event.getLink())
                .start(context);
        BannerTracker.trackBannerClick("PRO顶部banner", event);
    }

    private void openAlbum(Object item, View view) {
        AudioSpecial album = (AudioSpecial) item;
        AlbumlistFragment fragment = AlbumlistFragment.newInstance(album.getGuid() + "");
        ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
        BannerTracker.trackBannerClick("PRO顶部banner", album);
    }

    private void openAd(Object item, View view) {
        Ad adBean = (Ad) item;
        //设置该页面的title
        adBean.setExtraPageTitle("Pro会员顶部banner");
        AdToDetail.toAdDetail(context, adBean);
        BannerTracker.trackBannerClick("PRO顶部banner", adBean);
    }

    /**
     * Fills the priced card for a Course, Report, Audio or Question: image, title, original price
     * struck through, and Pro price, then sets a click that opens that kind of item. Any other
     * type leaves the card's views as inflated and sets no click. The ButterKnife fields must
     * already be bound to this view.
     */
    public void bindItem(View view, Object item) {
        if (item instanceof Course) {
            Course course = (Course) item;
            title = course.getTitle();
            imageUrl = course.getTopicImageUrl();
            generalPrice = course.getGeneral_price();
            proPrice = course.getPro_price();
            // A price of 99 shows as "99(原价)". Because plain string concatenation is used, a null
            // price shows as "null(原价)".
            mGeneralPrice.setText(generalPrice + "(原价)");
            PriceStyler.setStrikeThrough(mGeneralPrice);
            mProPrice.setText(proPrice);

            GlideUtil.loadPic(context, imageUrl, mReportImage);
            mReportTitle.setText(title);
            view.setOnClickListener(v -> openCourse(item, v));
        } else if (item instanceof Report) {
            Report report = (Report) item;
            title = report.getTitle();
            imageUrl = report.getReportImage();
            generalPrice = report.getGeneral_price();
            proPrice = report.getPro_price();
            GlideUtil.loadPic(context, imageUrl, mReportImage);
            mReportTitle.setText(title);
            mGeneralPrice.setText(generalPrice + "(原价)");
            PriceStyler.setStrikeThrough(mGeneralPrice);
            mProPrice.setText(proPrice);
            view.setOnClickListener(v -> openReport(item, v));
        } else if (item instanceof Audio) {
            Audio audio = (Audio) item;
            title = audio.getTitle();
            imageUrl = audio.getAudio_image();
            GlideUtil.loadPic(context, imageUrl, mReportImage);
            generalPrice = audio.getGeneral_price();
            proPrice = audio.getPro_price();
            mReportTitle.setText(title);
            mGeneralPrice.setText(generalPrice + "(原价)");
            PriceStyler.setStrikeThrough(mGeneralPrice);
            mProPrice.setText(proPrice);
            view.setOnClickListener(v -> openAudio(item, v));
        } else if (item instanceof Question) {
            Question question = (Question) item;
            title = question.getTitle();
            // Only questions request an image URL for a given size, using sizeKey.
            imageUrl = question.getTopicImageUrl(sizeKey);
            generalPrice = question.getGeneral_price();
            proPrice = question.getPro_price();
            mGeneralPrice.setText(generalPrice + "(原价)");
            PriceStyler.setStrikeThrough(mGeneralPrice);
            mProPrice.setText(proPrice);

            GlideUtil.loadPic(context, imageUrl, mReportImage);
            mReportTitle.setText(title);
            view.setOnClickListener(v -> openQuestion(item, v));
        }
    }

    /**
     * Fills the image-only banner for an AudioSpecial, Ad or Event using adImage. createViews sets
     * adImage from this view's layout just before the call. Any other type leaves the view without
     * a click.
     */
    public void bindAdItem(View view, Object item) {
        if (item instanceof AudioSpecial) {
            AudioSpecial album = (AudioSpecial) item;
            imageUrl = album.getAudio_special_image();
            GlideUtil.loadPic(context, imageUrl, adImage);
            view.setOnClickListener(v -> openAlbum(item, v));
        } else if (item instanceof Ad) {
            Ad adBean = (Ad) item;
            imageUrl = adBean.getAdImageUrl();
            GlideUtil.loadPic(context, imageUrl, adImage);
            view.setOnClickListener(v -> openAd(item, v));
        } else if (item instanceof Event) {
            Event event = (Event) item;
            imageUrl = event.getEventBannerUrl();
            GlideUtil.loadPic(context, imageUrl, adImage);
            view.setOnClickListener(v -> openEvent(item, v));
        }
    }

    ImageView adImage;
    public List<View> createViews() {

        List<View> mList = new ArrayList<>();
        // Banner size is 345x123 dp. Each LayoutParams object is shared by every view of its kind
        // rather than made per view.
        final int width = DensityUtil.dpToPxInt(345);
        final int height = DensityUtil.dpToPxInt(123);

        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, height);
        for (int i = 0; i < items.size(); i++) {
            Object obyo = items.get(i);
            if (obyo instanceof Ad || obyo instanceof Event) {
                // With a null parent the root's layout attributes are not applied, so the size
                // comes from setLayoutParams below.
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_pro_top_ad_item, null);
                adImage = layout.findViewById(R.id.id_report_image);
                bindAdItem(layout, obyo);
                layout.setLayoutParams(param);
                mList.add(layout);
            }else if (obyo instanceof AudioSpecial) {
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_pro_top_ad_item, null);
                adImage = layout.findViewById(R.id.id_report_image);
                bindAdItem(layout, obyo);
                layout.setLayoutParams(param);
                mList.add(layout);
            }
            else {
                // Any other item gets a card, including types bindItem does not handle.
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_pro_top_item, null);
                // Rebinds this object's annotated fields to the new card, replacing the previous
                // card's views.
                ButterKnife.bind(this, layout);
                bindItem(layout, obyo);
                layout.setLayoutParams(param2);
                mList.add(layout);
            }
        }
        return mList;
    }
}
