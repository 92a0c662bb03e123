// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import com.syvonix.lib.applet.externallib.wheel.b.WheelAdapter;
import com.syvonix.lib.applet.externallib.wheel.d.OnItemSelectedListener;
import java.util.List;

/** A wheel of items; this plain one shows the selected item's text and is not scrolled. */
public class WheelView extends TextView {
    /**
     * Shows the selected item's text in a centered TextView, without scrolling. setData resets the
     * selection to 0, and a(position) clamps the position into the data range (0 when the data is
     * empty) and then tells the listener. Each change re-renders through format, which uses the
     * formatter when one is set and gives "" for a null item.
     */
    private final WheelAdapter<Object> adapter = new WheelAdapter<>();
    private com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter<Object> formatter;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition;
    private int visibleItems = 5;
    private int normalTextColor;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @SuppressWarnings("unchecked")
    public void setTextFormatter(com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter<?> formatter) {
        this.formatter = (com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter<Object>) formatter;
        show();
    }

    public void setData(List<?> data) {
        adapter.setData(data);
        selectedPosition = 0;
        show();
    }

    public List<Object> getData() {
        return adapter.getData();
    }

    /** Selects the item at [position], within the data. */
    public void a(int position) {
        int size = adapter.getData().size();
        selectedPosition = size == 0 ? 0 : Math.max(0, Math.min(position, size - 1));
        show();
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(this, adapter, selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        return adapter.getItem(selectedPosition);
    }

    /** The text the wheel shows for [item]. */
    public String format(Object item) {
        if (item == null) return "";
        return String.valueOf(formatter != null ? formatter.formatItem(item) : item);
    }

    private void show() {
        setText(format(getSelectedItem()));
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setAutoFitTextSize(boolean autoFit) {
    }

    public void setCurved(boolean curved) {
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setSelectedTextColorRes(int colorRes) {
        setTextColor(getResources().getColor(colorRes, null));
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    public void setNormalTextColorRes(int colorRes) {
        normalTextColor = getResources().getColor(colorRes, null);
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
