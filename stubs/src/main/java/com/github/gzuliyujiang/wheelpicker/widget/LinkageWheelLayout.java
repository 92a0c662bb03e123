// Stand-in for the AndroidPicker library (com.github.gzuliyujiang), written for this project:
// three wheels side by side whose lists are linked through a LinkageProvider: choosing in the
// first wheel refills the second and third, choosing in the second refills the third.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends LinearLayout implements OnWheelChangedListener {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private LinkageProvider provider;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstWheelView = addWheel(context);
        secondWheelView = addWheel(context);
        thirdWheelView = addWheel(context);
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setOnWheelChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public void setCurvedEnabled(boolean enabled) {
        firstWheelView.setCurvedEnabled(enabled);
        secondWheelView.setCurvedEnabled(enabled);
        thirdWheelView.setCurvedEnabled(enabled);
    }

    public void setVisibleItemCount(int count) {
        firstWheelView.setVisibleItemCount(count);
        secondWheelView.setVisibleItemCount(count);
        thirdWheelView.setVisibleItemCount(count);
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheelView.setData(provider.provideFirstData(), 0);
        linkSecond(0);
    }

    /** Selects the given values (a value not found keeps its wheel at its first item). */
    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null) return;
        int firstIndex = Math.max(0, provider.findFirstIndex(first));
        firstWheelView.setDefaultPosition(firstIndex);
        int secondIndex = Math.max(0, provider.findSecondIndex(firstIndex, second));
        secondWheelView.setData(provider.linkageSecondData(firstIndex), secondIndex);
        int thirdIndex = Math.max(0, provider.findThirdIndex(firstIndex, secondIndex, third));
        if (provider.thirdLevelVisible()) {
            thirdWheelView.setData(provider.linkageThirdData(firstIndex, secondIndex), thirdIndex);
        }
    }

    private void linkSecond(int secondPosition) {
        int firstIndex = firstWheelView.getCurrentPosition();
        secondWheelView.setData(provider.linkageSecondData(firstIndex), secondPosition);
        linkThird();
    }

    private void linkThird() {
        if (!provider.thirdLevelVisible()) return;
        thirdWheelView.setData(provider.linkageThirdData(firstWheelView.getCurrentPosition(),
                secondWheelView.getCurrentPosition()), 0);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (provider == null) return;
        if (view == firstWheelView) linkSecond(0);
        else if (view == secondWheelView) linkThird();
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }
}
