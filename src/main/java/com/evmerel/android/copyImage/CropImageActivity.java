package com.evmerel.android.copyImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "image-path" to the asked aspect ("aspectX":"aspectY", centred), scales it
 * to "outputX" x "outputY", saves it beside the picture and answers RESULT_OK with the saved file's
 * path as the result intent's action; a picture that can't be read or saved answers
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String path = in.getStringExtra("image-path");
		Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
		if (source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int ax = Math.max(1, in.getIntExtra("aspectX", 1));
		int ay = Math.max(1, in.getIntExtra("aspectY", 1));
		int w = source.getWidth();
		int h = source.getHeight();
		int cw = Math.min(w, h * ax / ay);
		int ch = cw * ay / ax;
		Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
		int ox = in.getIntExtra("outputX", cw);
		int oy = in.getIntExtra("outputY", ch);
		Bitmap out = Bitmap.createScaledBitmap(cropped, ox, oy, true);
		File file = new File(new File(path).getParentFile(), "crop_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream os = new FileOutputStream(file);
			try {
				out.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
			setResult(RESULT_OK, new Intent(file.getAbsolutePath()));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
