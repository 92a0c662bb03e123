/*
 * Supplies drawables for images in Html-parsed text: getDrawable returns an empty placeholder at
 * once and fills it when Glide delivers the bitmap. The loaded bitmap is scaled down to the
 * TextView's width if wider, the placeholder's bounds are set to the final size, and the TextView
 * is given its own text again so it lays out with the new bounds. UrlDrawable draws its bitmap
 * centred horizontally.
 */
package com.evmerel.android.app.util.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dmcbig.mediapicker.utils.ScreenUtils;

public class ImageDownloadGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;


    public ImageDownloadGetter(Context baseContext, TextView t) {
        this.context = baseContext;
        this.textView = t;
    }

    @Override
    public Drawable getDrawable(String source) {
        RequestOptions options = new RequestOptions();
        // Glide decodes the image to fit screen width by 110 dp before the callback sees it.
        options.override(ScreenUtils.getScreenWidth(context), ScreenUtils.dp2px(context, 110.0F));
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Returned before loading finishes, with empty bounds, so the image takes no space until
        // onResourceReady sets them.
        final UrlDrawable drawable = new UrlDrawable();

        Glide.with(context)
                .asBitmap()
                .load(source)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Is 0 if the TextView is not yet laid out, and then the bitmap keeps its
                        // own size.
                        float textWidth = textView.getWidth();
                        if (textWidth > 0 && resource.getWidth() > textWidth) {
                            // Example: text width 300 and a 600 x 400 bitmap give ratio 0.5,
                            // bounds 300 x 200.
                            float ratio = textWidth / resource.getWidth();
                            int realWidth = (int) (resource.getWidth() * ratio);
                            int realHeight = (int) (resource.getHeight() * ratio);
                            drawable.setBounds(0, 0, realWidth, realHeight);
                            drawable.setBitmap(resizeBitmap(resource, realWidth, realHeight));
                        } else {
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            drawable.setBitmap(resource);
                        }
                        textView.invalidate();
                        // Setting the same text again makes the TextView lay out with the new
                        // bounds; invalidate alone only redraws.
                        textView.setText(textView.getText());
                    }
                });

        return drawable;
    }

    /**
     * Scales by a matrix to exactly w x h, with filtering on; when w and h share one ratio, as in
     * the caller, the aspect is kept.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    private class UrlDrawable extends BitmapDrawable {
        /**
         * Stays null until the Glide callback sets it, and draw skips it while null.
         */
        private Bitmap bitmap;

        // 在这里实现图片居中显示

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            if (bitmap != null) {
                // Left offset is (canvas width − bitmap width) / 2 in integer division; a 300-wide
                // canvas and 200-wide bitmap give x = 50.
                int width = canvas.getWidth() - bitmap.getWidth();
                canvas.drawBitmap(bitmap, width / 2, 0, getPaint());
            }

        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }


    }
}
