/*
 * Styles a clickable text span with a resource color and no underline; onClick is empty, so a tap
 * on the span does nothing here.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;

public class LinkSpan extends ClickableSpan {
    String url;
    private Context context;
    /**
     * Holds a color resource ID that is resolved through the context at draw time; 0 means no
     * color was given.
     */
    private int linkColor=0;
    public LinkSpan(String url,Context context) {
        this.url = url;
        this.context=context;
    }
    public LinkSpan(String url,int color,Context context) {
        this.url = url;
        this.context=context;
        linkColor=color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if(linkColor!=0){
            ds.setColor(ContextCompat.getColor(context,linkColor));
        }else{
            // Falls back to the app's link color resource when no color was passed.
            ds.setColor(ContextCompat.getColor(context,R.color.tv_link_blue));
        }
        ds.setUnderlineText(false);
    }
}
