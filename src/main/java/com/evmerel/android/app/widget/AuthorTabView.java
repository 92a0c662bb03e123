/*
 * Shows a top and a bottom line of text inside an inflated layout and hides either line when its
 * text is null or empty. The constructor reads both texts from XML attributes into fields, and
 * onFinishInflate applies them once the view's XML has been inflated. The setters apply text
 * straight to a view and do not change the stored fields.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;

/**
 * Tab with a top and a bottom line of text; an empty line is hidden.
 */
public class AuthorTabView extends LinearLayout {

    private final TextView topTextView, bottomTextView;

    /**
     * Read from attributes in the constructor and used only in onFinishInflate; setTopText and
     * setBottomText never update these fields.
     */
    private String topText, bottomText;

    public AuthorTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_author_tab, this);
        topTextView = findViewById(R.id.id_text_top);
        bottomTextView = findViewById(R.id.id_text_bottom);

        // getIndexCount and getIndex cover only attributes that were actually given, so an
        // attribute left out keeps its field null, and updateText then hides that line.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MineLineTab, defStyle, 0);

        int n = array.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            // MineLineTab attribute index 0 holds the bottom text, index 1 the top text
            switch (attr) {
                case R.styleable.MineLineTab_bottomText:
                    bottomText = array.getString(attr);
                    break;
                case R.styleable.MineLineTab_topText:
                    topText = array.getString(attr);
                    break;
            }
        }
        // The TypedArray goes back to the framework pool here and must not be read after this
        // call.
        array.recycle();
    }

    /**
     * Null or empty text sets GONE, so the line takes no space; any other text sets VISIBLE first,
     * so a line hidden earlier shows again.
     */
    public void updateText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applying the texts here rather than in the constructor waits for inflation to finish; a
        // text left null hides its line at this point.
        updateText(topTextView, topText);
        updateText(bottomTextView, bottomText);
    }

    public void setBottomText(String text) {
        updateText(bottomTextView, text);
    }

    public void setTopText(String text) {
        updateText(topTextView, text);
    }

}
