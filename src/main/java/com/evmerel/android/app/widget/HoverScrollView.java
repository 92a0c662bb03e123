/*
 * ScrollView that hosts the hover_scrollview layout, whose content starts near the bottom of the
 * screen, and refuses touches above a boundary line so views behind it can take them. ButterKnife
 * fills the title, description, counter and content fields when initView binds them, and the
 * setters write straight into those views.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.DensityUtil;

public class HoverScrollView extends ScrollView{

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.total_num)
    TextView totalNum;
    @BindView(R.id.scroll_content)
    LinearLayout scrollContent;

    /**
     * Boundary in content coordinates, fixed at construction from the screen height.
     */
    int touchLimit;

    public HoverScrollView(Context context) {
        super(context);
        initView(context);
    }

    public HoverScrollView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HoverScrollView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HoverScrollView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.hover_scrollview, null);
        // Must come before the scrollContent access below, because the field is null until it is
        // bound.
        ButterKnife.bind(this, contentView);

        /** 触摸事件响应的分界线,分界线以上的事件不由本ScrollView分发 */
        touchLimit = DensityUtil.screenHeight() - DensityUtil.dpToPxInt(165);

        LayoutParams layoutParams = (LayoutParams) scrollContent.getLayoutParams();
        // Example: at 3 px per dp with touchLimit 1505, the content starts at 1505 - 132 = 1373.
        layoutParams.topMargin = touchLimit - DensityUtil.dpToPxInt(44);

        scrollContent.setLayoutParams(layoutParams);

        // ScrollView accepts a single direct child, so initView can run only once per instance.
        this.addView(contentView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getY plus getScrollY is the touch's position in the content; returning false lets views
        // underneath handle it. Example: touchLimit 1505 and scrollY 300 refuse touches with y
        // below 1205.
        if (ev.getY() < touchLimit - getScrollY()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getContentHeight() {
        return scrollContent.getMeasuredHeight();
    }

    public TextView getDescriptionView() {
        return description;
    }

    public TextView getTitleView() {
        return title;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum.setText(String.valueOf(currentNum));
    }

    public void setDescription(String description) {
        this.description.setText(description);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTotalNum(int totalNum) {
        // Shows text such as "/ 12", which follows the current number.
        this.totalNum.setText("/ " + totalNum);
    }
}
