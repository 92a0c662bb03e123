/*
 * Fits a loaded Glide image to a box derived from screen size and the image's aspect ratio, then
 * shows it in the wrapped ImageView. Glide calls onResourceReady once the drawable has loaded, and
 * that hands straight to setResource. setResource resizes the view's layout params and sets a
 * rescaled drawable, so the view ends up exactly the size of the picture. ScreenUtils2 must
 * already hold the screen dimensions, and the view must have layout params, before a load
 * finishes.
 */
package com.evmerel.android.app.network.glide;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.util.BitmapUtils;
import com.evmerel.android.app.util.ScreenUtils2;

public class GlideRatioScaleTransForm extends ViewTarget<ImageView, Drawable> {
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setResource(resource);
    }

    public GlideRatioScaleTransForm(ImageView imageView) {
        super(imageView);
    }

    /**
     * A null drawable leaves the view untouched. The picture's intrinsic size decides the
     * orientation, and BitmapUtils.scaleDrawable then produces a drawable of the computed size.
     */
    protected void setResource(@Nullable Drawable resource) {
        if (resource == null) {
            return ;
        }
        int pictureWidth = resource.getIntrinsicWidth();
        int pictureHeight = resource.getIntrinsicHeight();
        int width = view.getWidth();
        ViewGroup.LayoutParams lParams = view.getLayoutParams();
        if (width > 0) {

        } else {
            width = lParams.width;
        }

        final int scaledWidth;
        final int scaledHeight;
        // Square or wider images get a fixed width of 53% of the screen width. Taller images get a
        // fixed height of 30% of the screen height. The other side keeps the aspect ratio,
        // multiplying before dividing so integer division loses little. For example, an 800x600
        // picture on a 1080-wide screen gives a width of (int)572.4 = 572 and a height of
        // 572*600/800 = 429.
        if (pictureWidth >= pictureHeight) {
            scaledWidth = (int) (ScreenUtils2.SCREEN_WIDTH * 0.53);
            scaledHeight = scaledWidth * pictureHeight / pictureWidth;
        } else {
            scaledHeight = (int) (ScreenUtils2.SCREEN_HEIGHT * 0.3);
            scaledWidth = scaledHeight * pictureWidth / pictureHeight;
        }
        // The layout params are written back so that the view is measured at the scaled size,
        // which matches the drawable set below.
        lParams.width = scaledWidth;
        lParams.height = scaledHeight;
        view.setLayoutParams(lParams);

        Drawable box = BitmapUtils.scaleDrawable(resource, scaledWidth, scaledHeight);
        view.setImageDrawable(box);
    }
}
