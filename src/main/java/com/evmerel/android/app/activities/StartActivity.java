/*
 * Shows a three-page introduction: a pager of full-size images, with pairs of overlay and
 * background image views whose opacity cross-fades as the user swipes. onCreate builds the pages
 * and fills imgs and backGrounds in matching order, so index j of each list belongs to page j,
 * which the pager callbacks rely on. Scroll callbacks set alphas continuously, while selecting a
 * page snaps them to that page. On the last page, a click on the image opens MainActivity and
 * finishes this activity.
 */
package com.evmerel.android.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImage;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {
  private List<View> mList = new ArrayList<>();
  private ViewpagerAdapterForImage mAdapter;
  @BindView(R.id.id_viewpager)
  NoScrollViewPager mViewPager;
  @BindView(R.id.id_img_background_one)
  ImageView imgBackGroundOne;
  @BindView(R.id.id_img_one)
  ImageView imgOne;
  @BindView(R.id.id_img_background_two)
  ImageView imgBackGroundTwo;
  @BindView(R.id.id_img_two)
  ImageView imgTwo;
  @BindView(R.id.id_img_background_three)
  ImageView imgBackGroundThree;
  @BindView(R.id.id_img_three)
  ImageView imgThree;
  @BindView(R.id.id_for_start)
  RelativeLayout mStartLayout;
  @BindView(R.id.id_header_layout)
  RelativeLayout mTabRelativeLayout;
  private List<ImageView> imgs = new ArrayList<>();
  private List<ImageView> backGrounds = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.viewpager_without_title_top);
    // Binding must follow setContentView, since the views are looked up in the content just set.
    ButterKnife.bind(this);

    MyStatusBarUtil.setTransparentWindowForActivity(this, false, null);

    mTabRelativeLayout.setVisibility(View.GONE);
    mStartLayout.setVisibility(View.VISIBLE);

    // Three page drawables; the scroll and selection handlers below assume exactly three pages.
    int[] image = {R.drawable.start_one, R.drawable.start_two, R.drawable.start_three};
    for (int i = 0; i < image.length; i++) {
      ImageView img = new ImageView(StartActivity.this);
      img.setImageResource(image[i]);
      mList.add(img);
    }

    mAdapter = new ViewpagerAdapterForImage(mList);
    mViewPager.setAdapter(mAdapter);

    imgs.add(imgOne);
    imgs.add(imgTwo);
    imgs.add(imgThree);
    backGrounds.add(imgBackGroundOne);
    backGrounds.add(imgBackGroundTwo);
    backGrounds.add(imgBackGroundThree);

    // Shows only the first page's overlay pair before any swipe happens.
    initCenterLayout(0);
  }

  @OnPageChange(callback = OnPageChange.Callback.PAGE_SELECTED, value = R.id.id_viewpager)
  public void onPageSelected(int i) {
    // The finishing click listener is attached only once the last page is selected, so earlier
    // pages do nothing on click; selecting it again just replaces the listener.
    if (i == mList.size() - 1) {
      mList.get(i).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent it = new Intent(StartActivity.this, MainActivity.class);
          startActivity(it);
          finish();
        }
      });
    }
    // Any index other than 0 or 1 is treated as the third page.
    if (i == 0) {
      initCenterLayout(0);
    } else if (i == 1) {
      initCenterLayout(1);
    } else {
      initCenterLayout(2);
    }
  }

  @OnPageChange(callback = OnPageChange.Callback.PAGE_SCROLLED, value = R.id.id_viewpager)
  public void onPageScrollStateChanged(int position, float positionOffset, int positionOffsetPixels) {
    if (position == 0) {

      imgBackGroundOne.setAlpha(1 - positionOffset);
      imgOne.setAlpha(1 - positionOffset);

      imgTwo.setAlpha(positionOffset);
      imgBackGroundTwo.setAlpha(positionOffset);

    } else if (position == 1) {

      imgBackGroundTwo.setAlpha(1 - positionOffset);
      imgTwo.setAlpha(1 - positionOffset);

      imgThree.setAlpha(positionOffset);
      imgBackGroundThree.setAlpha(positionOffset);

    } else {

      // On the last page, only page three's pair fades, by the offset; there is no later pair to
      // fade in.
      imgThree.setAlpha(1 - positionOffset);
      imgBackGroundThree.setAlpha(1 - positionOffset);
    }
  }

  /**
   * Sets alpha 1 on the pair at index i and 0 on all others; backGrounds and imgs must be the same
   * size, or imgs.get(j) fails.
   */
  private void initCenterLayout(int i) {
    for (int j = 0; j < backGrounds.size(); j++) {
      if (j == i) {
        backGrounds.get(j).setAlpha(1);
        imgs.get(j).setAlpha(1);
      } else {
        backGrounds.get(j).setAlpha(0);
        imgs.get(j).setAlpha(0);
      }
    }
  }
}
