// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Sets up the room's pager and pop-up windows. */
public class PLVViewInitUtils {

    /** Shows the given fragments (nulls left out) as the pager's pages and selects one. */
    public static void initViewPager(FragmentManager fragmentManager, ViewPager viewPager, int currentItem,
                                     Fragment... fragments) {
        if (viewPager == null) {
            return;
        }
        final List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                pages.add(fragment);
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.setCurrentItem(Math.min(currentItem, Math.max(pages.size() - 1, 0)));
    }

    /** Fills the pop-up with the layout, full screen; a tap on its background calls the listener. */
    public static View initPopupWindow(View anchorView, int layoutId, PopupWindow popupWindow,
                                       View.OnClickListener onClickListener) {
        View root = LayoutInflater.from(anchorView.getContext()).inflate(layoutId, null, false);
        root.setOnClickListener(onClickListener);
        popupWindow.setContentView(root);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return root;
    }
}
