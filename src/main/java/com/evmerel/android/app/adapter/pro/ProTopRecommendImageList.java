/*
 * Turns a list of pro page entries into a list of views, one per entry in order. buildViews
 * unwraps each ProPageItem and inflates either a wide banner layout for ads, events and audio
 * albums or a priced card layout for courses, reports, audio and questions. Before binding, it
 * points the shared view fields at the new layout: coverImage for banners, the four bound fields
 * for cards. bindBanner or bindView then fills them and attaches a click handler that opens the
 * matching detail page and logs an analytics event. Because those fields are shared, one view's
 * binding must finish before the next view is inflated.
 */
package com.evmerel.android.app.adapter.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.pro.ProPageItem;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProTopRecommendImageList {
  /**
   * Each element is cast to ProPageItem in buildViews; the constructor replaces this initial empty
   * list with its argument.
   */
  private List<Object> pageItems = new ArrayList<>();
  /**
   * Scratch values overwritten by every bind call; the click handlers read from the captured item,
   * not from these.
   */
  String imageUrl;
  String title;
  String generalPrice;
  String proPrice;

  /**
   * Filled by ButterKnife.bind in buildViews for each card layout, so at any time they point only
   * at the most recently bound card.
   */
  @BindView(2131362548) ImageView mReportImage;
  @BindView(2131362549) TextView mReportTitle;
  @BindView(2131362441) TextView mGeneralPrice;
  @BindView(2131362536) TextView mProPrice;
  private Context context;

  /**
   * Set in buildViews just before each bindBanner call, which loads the image into whatever view
   * this holds at that moment.
   */
  ImageView coverImage;

  public ProTopRecommendImageList(Context context, List<Object> items) {
    this.context = context;
    this.pageItems = items;
  }

  /**
   * Fills the card views and sets a click handler for a Course, Report, Audio or Question; any
   * other type leaves the card unfilled and without a handler. The four bound fields must already
   * point into v, which buildViews ensures by binding first.
   */
  public void bindView(View v, Object item) {
    if (item instanceof Course) {
      title = ((Course) item).getTitle();
      imageUrl = ((Course) item).getTopicImageUrl();
      generalPrice = ((Course) item).getGeneral_price();
      proPrice = ((Course) item).getPro_price();
      // Shows the regular price followed by the "(original price)" label beside the member price;
      // a null price shows as the text null followed by the label.
      mGeneralPrice.setText(generalPrice + "(原价)");
      mProPrice.setText(proPrice);
      GlideUtil.loadPic(context, imageUrl, mReportImage);
      mReportTitle.setText(title);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Concatenating with the empty string passes the guid as a String whatever its
              // declared type.
              CourseDetailFragment courseDetailFragment =
                  CourseDetailFragment.newInstance("" + ((Course) item).getGuid());
              ((BaseActivity) context)
                  .startFragment(courseDetailFragment, WebViewFragment.class.getName());
              // Logs a banner view event with the banner type set to "course".
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "课程");
            }
          });

    } else if (item instanceof Report) {
      title = ((Report) item).getTitle();
      imageUrl = ((Report) item).getReportImage();
      generalPrice = ((Report) item).getGeneral_price();
      proPrice = ((Report) item).getPro_price();
      GlideUtil.loadPic(context, imageUrl, mReportImage);
      mReportTitle.setText(title);
      mGeneralPrice.setText(generalPrice + "(原价)");
      mProPrice.setText(proPrice);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The host is chosen at click time from the debug flag and the report guid is
              // appended, so a guid abc opens the report path ending in abc.
              String url;
              if (Preferences.getInstance().isDebugMode()) {
                url = "http://test.newsportal.example/base/data/report/";
              } else {
                url = "http://m.newsportal.example/base/data/report/";
              }
              WebViewFragment fragment;

              fragment = WebViewFragment.newInstance(url + ((Report) item).getGuid());
              ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "报告");
            }
          });
    } else if (item instanceof Audio) {
      title = ((Audio) item).getTitle();
      imageUrl = ((Audio) item).getAudio_image();
      GlideUtil.loadPic(context, imageUrl, mReportImage);
      generalPrice = ((Audio) item).getGeneral_price();
      proPrice = ((Audio) item).getPro_price();
      mReportTitle.setText(title);
      mGeneralPrice.setText(generalPrice + "(原价)");
      mProPrice.setText(proPrice);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The section detail needs both the audio's own guid and the guid of what owns it.
              SectionDetailFragment fragment =
                  SectionDetailFragment.newInstance(
                      ((Audio) item).getGuid(), ((Audio) item).getOwn_guid());
              ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "音频");
            }
          });

    } else if (item instanceof Question) {
      title = ((Question) item).getTitle();
      imageUrl = ((Question) item).getTopicImageUrl();
      generalPrice = ((Question) item).getGeneral_price();
      proPrice = ((Question) item).getPro_price();
      mGeneralPrice.setText(generalPrice + "(原价)");
      mProPrice.setText(proPrice);
      GlideUtil.loadPic(context, imageUrl, mReportImage);
      mReportTitle.setText(title);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // A question opens the same course detail page as a course, keyed by the question's
              // guid; only the analytics label differs, marking it as a Q&A topic.
              CourseDetailFragment courseDetailFragment =
                  CourseDetailFragment.newInstance("" + ((Question) item).getGuid());
              ((BaseActivity) context)
                  .startFragment(courseDetailFragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "问答主题");
            }
          });
    }
  }

  /**
   * Loads the banner image into coverImage and sets the click handler for album, ad and event
   * entries; any other type is ignored. coverImage must already point into v.
   */
  public void bindBanner(View v, Object item) {
    if (item instanceof AudioSpecial) {
      imageUrl = ((AudioSpecial) item).getAudio_special_image();
      GlideUtil.loadPic(context, imageUrl, coverImage);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AlbumlistFragment albumlistFragment =
                  AlbumlistFragment.newInstance("" + ((AudioSpecial) item).getGuid());
              ((BaseActivity) context)
                  .startFragment(albumlistFragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "问答专辑");
            }
          });
    } else if (item instanceof Ad) {
      imageUrl = ((Ad) item).getAdImageUrl();
      GlideUtil.loadPic(context, imageUrl, coverImage);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Ads and events open their own link as given, rather than an address built from a
              // host.
              WebViewFragment fragment = WebViewFragment.newInstance(((Ad) item).getLink());
              ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "广告");
            }
          });
    } else if (item instanceof Event) {
      imageUrl = ((Event) item).getEventBannerUrl();
      GlideUtil.loadPic(context, imageUrl, coverImage);
      v.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              WebViewFragment fragment = WebViewFragment.newInstance(((Event) item).getLink());
              ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
              Analytics.getInstance().reportEvent("Pro会员-查看banner", "banner类型", "活动");
            }
          });
    }
  }

  /**
   * Both layouts share one size, 345 by 123 dp, converted to pixels once before the loop.
   */
  public List<View> buildViews() {
    List<View> views = new ArrayList<>();
    int width = ScreenUtils.dpToPx(345.0F);
    int height = ScreenUtils.dpToPx(123.0F);
    // One params instance is reused by every banner view and another by every card view.
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, height);

    for (int i = 0; i < pageItems.size(); i++) {
      View v;
      // Each entry must be a ProPageItem or the cast throws. A null payload matches no instanceof
      // test, so it falls to the card branch, where bindView leaves the card empty.
      Object item = ((ProPageItem) pageItems.get(i)).getItems();
      if (item instanceof Ad || item instanceof Event) {
        // Inflated without a parent, which is why the layout params are set explicitly below.
        v = LayoutInflater.from(context).inflate(2131558759, null);
        // This must come before bindBanner, which loads the image into coverImage.
        coverImage = (ImageView) v.findViewById(2131362548);

        bindBanner(v, item);
        v.setLayoutParams(layoutParams);
        views.add(v);
      } else if (item instanceof AudioSpecial) {
        v = LayoutInflater.from(context).inflate(2131558759, null);
        coverImage = (ImageView) v.findViewById(2131362548);

        bindBanner(v, item);
        v.setLayoutParams(layoutParams);
        views.add(v);

      } else {
        v = LayoutInflater.from(context).inflate(2131558760, null);
        // Binding must come first so that bindView writes into this card's views rather than the
        // previous card's; the returned unbinder is not kept.
        ButterKnife.bind(this, v);
        Object items = ((ProPageItem) pageItems.get(i)).getItems();
        bindView(v, items);
        v.setLayoutParams(linearLayoutParams);
        views.add(v);
      }
    }

    return views;
  }

}
