// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;

import java.io.File;
import java.io.FileOutputStream;

/** The render surface: shows a plain black frame, since nothing is decoded. */
public class GSYRenderView {
    private final View view;

    public GSYRenderView(View view) {
        this.view = view;
    }

    public View getShowView() {
        return view;
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public void taskShotPic(GSYVideoShotListener listener, boolean high) {
        listener.getBitmap(frame());
    }

    public void saveFrame(File file, boolean high, GSYVideoShotSaveListener listener) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
            listener.result(true, file);
        } catch (Exception e) {
            listener.result(false, file);
        }
    }
}
