/*
 * Supports the chat badge icons: it picks the level drawable for a level number and turns a
 * drawable resource into a density-scaled bitmap, which callers wrap in an image span.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.easefun.polyv.liveecommerce.R;

public class UserLevelIconUtil {

    /**
     * Maps level n to the nth entry, so 1 gives ic_t_1 and 30 gives ic_t_30; zero, negative values
     * and values above 30 fall back to ic_t_1.
     */
    public static int getTLevelRes(int userLevel) {
        int[] TLevelRes = new int[]{
                R.drawable.ic_t_1,
                R.drawable.ic_t_2,
                R.drawable.ic_t_3,
                R.drawable.ic_t_4,
                R.drawable.ic_t_5,
                R.drawable.ic_t_6,
                R.drawable.ic_t_7,
                R.drawable.ic_t_8,
                R.drawable.ic_t_9,
                R.drawable.ic_t_10,
                R.drawable.ic_t_11,
                R.drawable.ic_t_12,
                R.drawable.ic_t_13,
                R.drawable.ic_t_14,
                R.drawable.ic_t_15,
                R.drawable.ic_t_16,
                R.drawable.ic_t_17,
                R.drawable.ic_t_18,
                R.drawable.ic_t_19,
                R.drawable.ic_t_20,
                R.drawable.ic_t_21,
                R.drawable.ic_t_22,
                R.drawable.ic_t_23,
                R.drawable.ic_t_24,
                R.drawable.ic_t_25,
                R.drawable.ic_t_26,
                R.drawable.ic_t_27,
                R.drawable.ic_t_28,
                R.drawable.ic_t_29,
                R.drawable.ic_t_30,
        };
        if (userLevel > 0 && userLevel <= 30) {
            return TLevelRes[Math.max(userLevel - 1, 0)];
        } else {
            return TLevelRes[0];
        }
    }

    public static Bitmap getBitmap(Context mContext, int rResId) {
        Bitmap bitmap = null;

        // The pixel size is (intrinsic + 0.5) * density truncated, so an intrinsic width of 20 at
        // density 3 gives (int) 61.5 = 61.
        float density = mContext.getResources().getDisplayMetrics().density;
        Drawable rDrawable = AppCompatResources.getDrawable(mContext, rResId);

        // A resource that cannot be resolved leaves the result null.
        if (rDrawable != null) {
            bitmap = Bitmap.createBitmap((int) ((rDrawable.getIntrinsicWidth() + 0.5f) * density), (int) ((rDrawable.getIntrinsicHeight() + 0.5f) * density), Bitmap.Config.ARGB_8888);
            Canvas localcanvas = new Canvas(bitmap);
            // Anti-aliasing and bitmap filtering are turned on while drawing, so scaled edges stay
            // smooth.
            localcanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Stretching the bounds to the whole canvas makes the drawable fill the enlarged
            // bitmap.
            rDrawable.setBounds(0, 0, localcanvas.getWidth(), localcanvas.getHeight());
            rDrawable.draw(localcanvas);
        }
        return bitmap;
    }
}
