/*
 * Base ViewPager page transformer. transformPage resets the page to a neutral pose, then runs the
 * subclass effect, then an optional extra effect. The reset cancels the pager's own slide so that
 * subclasses animate pages in place. isFadeEnabled and isTranslationSkipped adjust the reset.
 */
package com.evmerel.android.app.widget.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer
        implements ViewPager.PageTransformer {

    protected static float max(float a, float b) {
        return Math.max(a, b);
    }

    /**
     * The order matters: the reset runs first so that values set by the subclass win, and the
     * extra effect runs last so it can override both.
     */
    @Override
    public void transformPage(View page, float position) {
        applyBaseTransform(page, position);
        applyTransform(page, position);
        applyExtraEffect(page, position);
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isTranslationSkipped() {
        return false;
    }

    protected abstract void applyTransform(View view, float position);

    protected void applyExtraEffect(View view, float position) {
    }

    protected void applyBaseTransform(View view, float position) {
        float width = view.getWidth();
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);

        // -width * position offsets the pager's scroll so the page stays in place. For example,
        // width 400 at position 0.5 gives -200.
        view.setTranslationX(isTranslationSkipped() ? 0 : -width * position);
        if (isFadeEnabled()) {
            // Pages fully off screen are hidden
            view.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setAlpha(1);
        }
    }
}
