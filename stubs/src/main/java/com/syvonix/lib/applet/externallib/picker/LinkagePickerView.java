// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.syvonix.lib.applet.externallib.picker.provider.OneWheelDataSource;
import com.syvonix.lib.applet.externallib.picker.provider.TwoWheelDataSource;
import com.syvonix.lib.applet.externallib.wheel.WheelView;
import java.util.Collections;
import java.util.List;

/** Up to three wheels side by side; each wheel's items follow the selections before it. */
public class LinkagePickerView extends LinearLayout {
    private final WheelView linkage1WheelView;
    private final WheelView linkage2WheelView;
    private final WheelView linkage3WheelView;
    private OneWheelDataSource oneSource;
    private TwoWheelDataSource twoSource;
    private float textSize = 16f;

    public LinkagePickerView(Context context) {
        this(context, null);
    }

    public LinkagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        linkage1WheelView = addWheel(context);
        linkage2WheelView = addWheel(context);
        linkage3WheelView = addWheel(context);
        linkage1WheelView.setOnItemSelectedListener((wheel, adapter, position) -> follow1());
        linkage2WheelView.setOnItemSelectedListener((wheel, adapter, position) -> follow2());
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return wheel;
    }

    public WheelView getLinkage1WheelView() {
        return linkage1WheelView;
    }

    public WheelView getLinkage2WheelView() {
        return linkage2WheelView;
    }

    public WheelView getLinkage3WheelView() {
        return linkage3WheelView;
    }

    /** Two linked wheels. */
    public void a(List<?> data, OneWheelDataSource source) {
        oneSource = source;
        twoSource = null;
        linkage1WheelView.setData(data);
        follow1();
    }

    /** Three linked wheels. */
    public void a(List<?> data, TwoWheelDataSource source) {
        twoSource = source;
        oneSource = null;
        linkage1WheelView.setData(data);
        follow1();
    }

    private void follow1() {
        List<Object> options = oneSource != null ? oneSource.getOptions(linkage1WheelView)
                : twoSource != null ? twoSource.getOptions(linkage1WheelView) : Collections.emptyList();
        linkage2WheelView.setData(options);
        follow2();
    }

    private void follow2() {
        linkage3WheelView.setData(twoSource != null
                ? twoSource.getLinkedOptions(linkage1WheelView, linkage2WheelView) : Collections.emptyList());
    }

    /** Selects by position in each wheel. */
    public void a(int first, int second, int third) {
        linkage1WheelView.a(first);
        linkage2WheelView.a(second);
        linkage3WheelView.a(third);
    }

    /** Selects the items whose shown text is given. */
    public void a(Object first, Object second, boolean smooth) {
        select(linkage1WheelView, first);
        select(linkage2WheelView, second);
    }

    public void a(Object first, Object second, Object third, boolean smooth) {
        a(first, second, smooth);
        select(linkage3WheelView, third);
    }

    private static void select(WheelView wheel, Object shown) {
        List<Object> data = wheel.getData();
        for (int i = 0; i < data.size(); i++) {
            if (wheel.format(data.get(i)).equals(String.valueOf(shown))) {
                wheel.a(i);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getLinkage1SelectedItem() {
        return (T) linkage1WheelView.getSelectedItem();
    }

    @SuppressWarnings("unchecked")
    public <T> T getLinkage2SelectedItem() {
        return (T) linkage2WheelView.getSelectedItem();
    }

    @SuppressWarnings("unchecked")
    public <T> T getLinkage3SelectedItem() {
        return (T) linkage3WheelView.getSelectedItem();
    }

    private WheelView[] wheels() {
        return new WheelView[] {linkage1WheelView, linkage2WheelView, linkage3WheelView};
    }

    public void setTextFormatter(com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter<?> formatter) {
        for (WheelView wheel : wheels()) wheel.setTextFormatter(formatter);
    }

    public void setAutoFitTextSize(boolean autoFit) {
    }

    public int getVisibleItems() {
        return linkage1WheelView.getVisibleItems();
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView wheel : wheels()) wheel.setVisibleItems(visibleItems);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float sp) {
        textSize = sp;
        for (WheelView wheel : wheels()) wheel.setTextSize(sp);
    }

    public void setCurved(boolean curved) {
    }

    public void setSelectedTextColorRes(int colorRes) {
        for (WheelView wheel : wheels()) wheel.setSelectedTextColorRes(colorRes);
    }

    public void setNormalTextColorRes(int colorRes) {
        for (WheelView wheel : wheels()) wheel.setNormalTextColorRes(colorRes);
    }

    public void setShowDivider(boolean show) {
    }

    public void setDividerColorRes(int colorRes) {
    }

    public void setDividerHeight(float dp) {
    }

    public void setLineSpacing(float dp) {
    }
}
