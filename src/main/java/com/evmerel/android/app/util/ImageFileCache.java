/*
 * Saves bitmaps as files under a fixed images folder on external storage and can also add them to
 * the system gallery. A single instance, built from the first Context given to getInstance, keeps
 * the application context, which only the gallery step uses. Each save method first requires
 * mounted external storage, creates the folder if needed and never overwrites an existing file of
 * the same name; they differ in image format, return value and user feedback. getFileNameFromUrl
 * derives a file name from a URL for use with them.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evmerel.android.app.widget.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片二级缓存之文件缓存
 */
public class ImageFileCache {
    private static volatile ImageFileCache instance;
    /**
     * Both paths are fixed when the class loads, from the external storage root; imageDir lies
     * inside cacheDir.
     */
    private static final String imageDir = Environment.getExternalStorageDirectory()
                    + "/btmedia/fileCache/images";

    public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btmedia/fileCache";

    private final Context context;

    public ImageFileCache(Context context) {
        // Holding the application context rather than the given one keeps the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ImageFileCache getInstance(Context context) {
        // The second check inside the lock keeps two threads from each building an instance; later
        // calls ignore their context argument.
        if (instance == null) {
            synchronized (ImageFileCache.class) {
                if (instance == null) {
                    instance = new ImageFileCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 将下载的图片保存到指定目录
     *
     * @param fileName
     * @param bitmap
     */
    public void saveImage(String fileName, Bitmap bitmap) {
        // When storage is not mounted nothing is written and nothing is reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            // An existing file is left untouched, so saving a different bitmap under the same name
            // has no effect.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // JPEG has no alpha channel, so any transparency in the bitmap is lost.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns the absolute path whether the file was just written or already existed; returns null
     * when storage is not mounted or writing throws an IOException.
     */
    public String saveImageAndGetPath(String fileName, Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            if (!file.exists()) {
                try {

                    file.createNewFile();

                    try (FileOutputStream fos = new FileOutputStream(file)) {

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        fos.flush();

                        fos.close();
                    }

                    return file.getAbsolutePath(); // 返回地址

                } catch (IOException e) {

                    e.printStackTrace();

                }
            } else {
                return file.getAbsolutePath(); // 返回地址
            }

        }
        return null;
    }

    /**
     * 保存图片到相册
     *
     * @param fileName
     * @param bitmap
     */
    public void saveImageToGallery(String fileName, Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            if (!file.exists()) {
                try {

                    file.createNewFile();

                    try (FileOutputStream fos = new FileOutputStream(file)) {

                        // PNG keeps transparency, unlike the JPEG written by the other two save
                        // methods.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        fos.flush();

                        fos.close();
                    }
                    // The success toast appears once the file is written, before the gallery
                    // insert, whose own failure is only logged.
                    ToastUtils.showShortToast("保存成功");
                    //保存图片后发送广播通知更新数据库
                    try {
                        // insertImage adds the image to MediaStore under fileName as its title,
                        // and the scan broadcast then asks the media scanner to index the saved
                        // file.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                } catch (IOException e) {
                    e.printStackTrace();
                    // A permission failure is recognised only from the exception message text; any
                    // other IOException gets the generic failure toast.
                    if(e.getMessage().contains("Permission denied")) {
                        ToastUtils.showShortToast("请到设置页面打开存储空间权限,否则无法存储文件");
                    }else{
                        ToastUtils.showShortToast("下载失败");
                    }
                }
            } else {
                // An existing file is reported as already saved and is not added to the gallery
                // again.
                ToastUtils.showShortToast("图片已经保存过");
            }

        } else {
            ToastUtils.showShortToast("内存卡不存在");
        }
    }

    /**
     * 从url中截取出图片名
     *
     * @param url
     * @return
     */
    public String getFileNameFromUrl(String url) {
        // 从路径中获取
        String realUrl = url;
        // The query string is cut at the last '?', and the text after the last '/' is the name:
        // "a/b/c.png?w=10" gives "c.png", while "a/b/" gives "b" because split drops trailing
        // empty strings.
        int indexOf = realUrl.lastIndexOf("?");
        if (indexOf != -1) {
            realUrl = realUrl.substring(0, indexOf);
        }
        String[] strs = realUrl.split("/");
        return strs[strs.length - 1];
    }

}
