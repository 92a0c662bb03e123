/*
 * Fades and lowers pages by their distance from the centre. Alpha runs from 1 at position 0 to 0.4
 * at ±1 and beyond, and translationY from 0 to 30 px; position -0.5 gives alpha 0.7 and 15 px.
 */
package com.evmerel.android.app.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WordPagerTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if(position < -1){
            view.setAlpha(0.4f);
            view.setTranslationY(30f);
        }else if(position <= 0){
            view.setAlpha(0.4f + (1+position) * 0.6f);
            view.setTranslationY(-position * 30);
        }else if(position <= 1){
            view.setAlpha(0.4f + (1-position) * 0.6f);
            view.setTranslationY(position * 30);
        }else{
            view.setAlpha(0.4f);
            view.setTranslationY(30f);
        }
    }
}
