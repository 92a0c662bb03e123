/*
 * Flips pages about their horizontal axis through their centre, and keeps each page visible only
 * while it is within half a page of the centre.
 */
package com.evmerel.android.app.widget.transformer;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {
    @Override
    protected void applyExtraEffect(View view, float position) {
        super.applyExtraEffect(view, position);
        // The ±0.5 cut matches the ±90° rotation limit in applyTransform, so only the face-up page
        // is ever shown.
        if (position > -0.5F && position < 0.5F) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void applyTransform(View view, float position) {
        // Position 0.25 gives -45°. Past ±0.5 the rotation goes beyond 90°, so the page is shown
        // edge-on or reversed and its alpha drops to 0.
        final float rotation = -180f * position;
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationX(rotation);
    }
}
