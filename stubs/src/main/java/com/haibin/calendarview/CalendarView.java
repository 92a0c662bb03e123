// Stand-in for the CalendarView library (com.haibin.calendarview), written for this project: a
// month grid (a week-name bar and six weeks, Sunday first; today on a mark). Tapping a day selects it and tells the
// OnCalendarSelectListener; scrollToPre/Next/Current and scrollToCalendar change the month shown
// and tell the OnMonthChangeListener. In "all" mode days of the next/previous month are selectable
// too (the grid moves to their month).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no selectable date range; the library calls it when
         * a tapped day lies outside its set range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int year;
    private int month;
    private Calendar selected;
    private boolean allMode;
    private int weekBackground = Color.WHITE;
    private int lineColor;
    private int curDayTextColor = Color.RED;
    private int curMonthTextColor = Color.BLACK;
    private int otherMonthTextColor = Color.GRAY;
    private int selectedColor = 0xFF1E88E5;
    private int curDayColor = 0xFFE12753;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * attrs only reach View here: no calendar attributes are read, unlike the library, where XML
     * attributes set its colours, sizes and modes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
    }

    public void setBackground(int yearViewBackground, int weekBackground, int lineBg) {
        // Paints yearViewBackground as this month grid's own background, since the stub has no
        // year view; the library applies it to its separate year-selection view.
        setBackgroundColor(yearViewBackground);
        this.weekBackground = weekBackground;
        this.lineColor = lineBg;
        invalidate();
    }

    /**
     * The two lunar colours are ignored, as this stub draws no lunar dates under the day numbers,
     * unlike the library.
     */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        this.curDayTextColor = curDayTextColor;
        this.curMonthTextColor = curMonthTextColor;
        this.otherMonthTextColor = otherMonthTextColor;
        invalidate();
    }

    public void setAllMode() {
        allMode = true;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day), false);
    }

    public void scrollToPre() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        select(new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        invalidate();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        showMonth(day.getYear(), day.getMonth());
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    /** The day shown in grid cell (row, column) of the current month. */
    private Calendar dayAt(int row, int col) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col - offset);
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private float weekBarHeight() {
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekBarHeight() + 6 * 44 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float bar = weekBarHeight();
        float cellH = (getHeight() - bar) / 6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(weekBackground);
        canvas.drawRect(0, 0, getWidth(), bar, paint);
        paint.setColor(otherMonthTextColor);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * (i + 0.5f), bar / 2 + paint.getTextSize() / 3, paint);
        if (lineColor != 0) {
            paint.setColor(lineColor);
            canvas.drawLine(0, bar, getWidth(), bar, paint);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar day = dayAt(row, col);
                float cx = cellW * (col + 0.5f);
                float cy = bar + cellH * (row + 0.5f);
                int color = day.getMonth() != month ? otherMonthTextColor
                        : day.equals(today) ? curDayTextColor : curMonthTextColor;
                if (day.equals(selected)) {
                    paint.setColor(selectedColor);
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                    color = Color.WHITE;
                } else if (color == curDayTextColor && day.equals(today)) {
                    // today sits on its own mark (the callers give it a light text colour for that)
                    paint.setColor(curDayColor);
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                }
                paint.setColor(color);
                canvas.drawText(String.valueOf(day.getDay()), cx, cy + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float bar = weekBarHeight();
        if (event.getY() < bar) return true;
        int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
        int row = Math.min(5, (int) ((event.getY() - bar) / ((getHeight() - bar) / 6f)));
        Calendar day = dayAt(row, col);
        if (day.getMonth() == month || allMode) select(day, true);
        performClick();
        return true;
    }
}
