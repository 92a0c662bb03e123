/*
 * Builds a black, full-screen ViewPager in code, without a layout, from the image list and start
 * position in the intent extras. Each page is a new ImageView that ImageLoader fills; it is
 * removed when the pager drops it. A tap on any page finishes the activity.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.app.util.ApplicationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The older article screen's picture viewer: the article's images side by side, opened at the
 * tapped one; a tap closes it.
 */
public class BVViewpagerImageActivity extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The unchecked cast assumes the extra is an ArrayList of ImageData. A missing extra gives
		// null, which getCount turns into zero pages.
		final List<ImageData> images = (ArrayList<ImageData>) getIntent().getSerializableExtra("com.evmerel.KEY_VIEW_PIC_URLS");
		int position = getIntent().getIntExtra("com.evmerel.KEY_ARTICLE_LOOK_PIC_POSITION", 0);
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(0xFF000000);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images == null ? 0 : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's object is its own ImageView, so an identity check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int i) {
				ImageView image = new ImageView(BVViewpagerImageActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(v -> finish());
				ImageLoader.getInstance().displayImage(images.get(i).getUrl(), image,
						ApplicationUtil.getDisplayImageOptions());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int i, Object object) {
				container.removeView((View) object);
			}
		});
		setContentView(pager);
		// This is set after the adapter so the count is known. ViewPager clamps an out-of-range
		// index: 9 with 3 images shows the last one.
		pager.setCurrentItem(position);
	}
}
