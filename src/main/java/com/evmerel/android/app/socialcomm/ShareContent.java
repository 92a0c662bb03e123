/*
 * Holds what is to be shared: title, summary text, link, image URL or local resource, thumbnail
 * and large bitmaps, and mini-program path and image. It is filled through one of several
 * constructors, the Builder, or setters. Bitmaps set through setThumb_image or
 * setMiniAppImgBitmap, including those from the Builder constructor, pass through compressBitmap,
 * which scales them down when their byte count reaches a limit. checkArgs reports every missing
 * required value before a share, and getters supply fallbacks such as an empty URL or the
 * thumbnail in place of a missing large image.
 */
package com.evmerel.android.app.socialcomm;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareModel;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

// 使用ShareContent的getBigImage接口用于获取大图片，若无大图片则返回缩略图
public class ShareContent implements Serializable {

    private static final long serialVersionUID = 8019419917249152106L;

    public static final int WEB_PAGE = 0;
    public static final int IMAGE = 1;

    /**
     * Type is source-retained, so it only lets lint check values where it is applied; the type
     * field itself is a plain int that setType and the Builder accept unchecked.
     */
    @IntDef({WEB_PAGE, IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public int type;
    String content;
    String title;
    // 目标Url
    String url;
    //缩略图
    Bitmap thumb_image;

    //本地缩略图资源id
    int imageRes;
    //大图
    Bitmap big_image;
    //分享到微信（链接形式）小程序的路径
    String miniAppPath;
    //分享到微信（链接形式）小程序的缩略图
    String miniAppImgUrl;
    //分享到微信（链接形式）小程序对应的Bitmap格式的图片
    Bitmap miniAppImgBitmap;
    /**
     * Set only by the two constructors that take a Shareable; the Builder has no such value, so
     * built instances leave it null.
     */
    public Shareable shareable;
    //用于存储在分享过程中希望可以取回的数据
    WeakReference<Object> addition;
    // imageurl和thumb_image缺一不可
    String image_url;

    /**
     * Leaves thumb_image null, so checkArgs fails until setThumb_image is called with a bitmap.
     */
    public ShareContent(String title, String content, String image_url, String url) {

        this.title = title;
        this.content = content;
        this.image_url = image_url;
        this.url = url;
    }

    /**
     * Takes all four text values from the Shareable and keeps a reference to it; a null shareable
     * throws on the first getter call.
     */
    public ShareContent(Shareable shareable) {

        this.title = shareable.getShareTitle();
        this.content = shareable.getShareSummary();
        this.image_url = shareable.getShareImgUrl();
        this.url = shareable.getShareLink();
        this.shareable = shareable;
    }

    /**
     * 用于本地图片的分享
     */
    public ShareContent(String title, String content, int imageRes, String url) {

        this.title = title;
        this.content = content;
        this.imageRes = imageRes;
        this.url = url;
    }

    /**
     * 用于带分享数据对象载体的分享
     */
    public ShareContent(String title, String content, String image_url, String url, Shareable shareable) {

        this.title = title;
        this.content = content;
        this.image_url = image_url;
        this.url = url;
        this.shareable = shareable;
    }

    /**
     * Limits in bytes: 32 * 1024 * 4 = 131072 and 128 * 1024 * 4 = 524288, matching the width *
     * height * 4 estimate logged in compressBitmap. As instance field initializers they are set
     * before any constructor body runs, so the Builder constructor can already use them.
     */
    final int SIZE_32K =  32 * 1024 * 4;
    final int SIZE_128K = 128 * 1024 * 4;

    public ShareContent() {

    }

    /**
     * Copies the Builder's values; the two bitmaps go through their setters and so may be scaled
     * down, while a null bitmap leaves the field null.
     */
    public ShareContent(Builder builder) {
        title = builder.title;
        content = builder.content;
        image_url = builder.imageUrl;
        url = builder.url;
        setThumb_image(builder.thumbImage);
        setMiniAppImgBitmap(builder.miniAppImgBitmap);
        addition = builder.addition;
        type = builder.type;
        imageRes = builder.imageRes;
        big_image = builder.bigImage;
        miniAppPath = builder.miniAppPath;
        miniAppImgUrl = builder.miniAppImgUrl;
    }

    /**
     * Checks every field without stopping at the first failure, so each problem is logged; only
     * image URL, link and thumbnail problems also show a toast. A thumbnail over 32 * 1024 = 32768
     * bytes shows a warning but leaves the result true.
     */
    public boolean checkArgs() {
        boolean result = true;

        if (TextUtils.isEmpty(title)) {
            result = false;
            Logger.logTrace("share", "title is null");
        }
        if (TextUtils.isEmpty(content)) {
            result = false;
            Logger.logTrace("share", "content is null");
        }
        if (TextUtils.isEmpty(image_url)) {
            ToastUtils2.showShortText2("没有分享图片");
            result = false;
            Logger.logTrace("share", "image_url is null");
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showShortText2("没有分享链接");
            result = false;
            Logger.logTrace("share", "url is null");
        }

        if (thumb_image == null) {
            ToastUtils2.showShortText2("thumb_image is null");
            result = false;
            Logger.logTrace("share", "thumb_image is null");
        } else if (thumb_image.getByteCount() > 32 * 1024) {
            //缩略图大于32KB时只做提示
            ToastUtils2.showShortText2("分享图片大于32KB");
            Logger.logTrace("thumb_image", "thumb_image is bigger than 32K");
        }

        return result;
    }

    public Bitmap getThumb_image() {
        return thumb_image;
    }
    //设置时按大小限制压缩
    public void setThumb_image(Bitmap thumb_image) {
        if (thumb_image == null) {
            return;
        }

        // Example: a 400x400 bitmap of 640000 bytes exceeds SIZE_32K and comes back scaled to
        // 181x181.
        this.thumb_image = compressBitmap(thumb_image, SIZE_32K);
    }

    public Bitmap getMiniAppImgBitmap() {
        return miniAppImgBitmap;
    }

    //设置时按大小限制压缩
    public void setMiniAppImgBitmap(Bitmap miniAppImgBitmap) {
        if (miniAppImgBitmap == null) {
            return;
        }

        this.miniAppImgBitmap = compressBitmap(miniAppImgBitmap, SIZE_128K);
    }

    /**
     * @param bitmap   要压缩的bitmap
     * @param maxSizeB 压缩的大小限制,单位Byte
     * @return 等比例压缩后的图形
     */
    public Bitmap compressBitmap(Bitmap bitmap, int maxSizeB) {

        Logger.logTrace("ShareContent", "thumb_image_size:" + bitmap.getByteCount());

        // Returns the same bitmap when it is strictly under the limit; one exactly at the limit
        // continues, gets scaleFactor 1 and is not resized.
        if (bitmap.getByteCount() < maxSizeB) {
            return bitmap;
        }

        // Dividing both sides by the square root of size/limit divides the byte count by about
        // size/limit: 640000 / 131072 = 4.88, whose root is 2.21, and 400 / 2.21 truncates to 181,
        // giving 181 * 181 * 4 = 131044 bytes, just under the limit.
        float bitmapSize = bitmap.getByteCount();
        Logger.logTrace("ShareContent", "getByteCount():" + bitmap.getByteCount());
        Logger.logTrace("ShareContent", "计算出来的:" + bitmap.getWidth() * bitmap.getHeight() * 4);
        //根据传入的maxSize计算两个方向上需要缩放的比例
        float scaleFactor = (float) Math.sqrt(bitmapSize / maxSizeB);
        Logger.logTrace("ShareContent", "限制大小:" + maxSizeB);
        Logger.logTrace("ShareContent", "scaleFactor:" + scaleFactor);

        // With a positive maxSizeB the early return leaves size at or above the limit, so
        // scaleFactor is at least 1 here.
        if (scaleFactor > 0) {
            // 图片大小大于限制时
            if (bitmap.getByteCount() > maxSizeB) {
                // Casting to int rounds each side down, which keeps the scaled byte count at or
                // under maxSizeB.
                int newHeight = (int) (bitmap.getHeight() / scaleFactor);
                int newWidth = (int) (bitmap.getWidth() / scaleFactor);

                // 缩放图片
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }

            ByteArrayOutputStream baos = null;
            try {

                baos = new ByteArrayOutputStream();

                // 循环判断压缩后图片是否大于限制的四分之一,大于继续压缩
                int options = 80;
                // Quality drops by 10 from 80 on each pass, so at most nine passes (80 down to 0)
                // run. The stream is reset each time, so its length reflects only the latest
                // quality. The target is a quarter of maxSizeB, 32768 bytes for SIZE_32K.
                do {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                } while (baos.toByteArray().length > maxSizeB / 4 && options >= 0);

            } catch (Exception e) {
                // A failure while encoding is only printed, and the scaled bitmap is still
                // returned.
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.logError("ShareContent", "thumb_image_size_after:" + bitmap.getByteCount());

        return bitmap;
    }

    public String getTitle() {

        // An empty or null title yields a fixed placeholder string instead of failing.
        if (TextUtils.isEmpty(title)) {
            return "示例资讯";
        } else {
            print();
            return title;
        }
    }

    public String getUrl() {
        // Replaces a null link with an empty string and keeps it, so later calls and toString see
        // the empty value too.
        if (url == null) {
            url = "";
        }
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getContent() {
        return content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getMiniAppPath() {
        return miniAppPath;
    }

    public void setMiniAppPath(String miniAppPath) {
        this.miniAppPath = miniAppPath;
    }

    public String getMiniAppImgUrl() {
        return miniAppImgUrl;
    }

    public void setMiniAppImgUrl(String miniAppImgUrl) {
        this.miniAppImgUrl = miniAppImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public Object getAddition() {
        // The referent may already have been collected, so callers can get null even after
        // setAddition.
        return addition == null ? null : addition.get();
    }

    public void setAddition(Object addition) {
        // Wraps the value weakly, so this object alone does not keep it alive; passing null still
        // stores a reference that yields null.
        this.addition = new WeakReference<>(addition);
    }

    public void setBigImage(Bitmap big_image) {
        this.big_image = big_image;
    }

    public Bitmap getBigImage() {
        // Falls back to the thumbnail, which may have been compressed, so the result can still be
        // null when neither image was set.
        return big_image == null ? thumb_image : big_image;
    }

    /**
     * Setters only store values and return the Builder for chaining; scaling happens when build
     * passes this Builder to the ShareContent constructor.
     */
    public static class Builder {
        ShareModel shareModel;
        public int type;
        String title;
        String content;
        String imageUrl;
        String url;
        int imageRes;

        Bitmap thumbImage;
        Bitmap bigImage;
        String miniAppPath;
        String miniAppImgUrl;
        //分享到微信（链接形式）小程序对应的Bitmap格式的图片
        Bitmap miniAppImgBitmap;
        WeakReference<Object> addition;

        public ShareContent build() {
            return new ShareContent(this);
        }

        public Builder setTitle(String title) {

            this.title = title;
            return this;
        }
        public Builder setContent(String content) {

            this.content = content;
            return this;
        }

        public Builder setUrl(String url) {

            this.url = url;
            return this;
        }

        public Builder setImageUrl(String url) {

            this.imageUrl = url;
            return this;
        }

        public Builder setImageRes(int url) {

            this.imageRes = url;
            return this;
        }

        public Builder setThumbImage(Bitmap thumbImage) {

            this.thumbImage = thumbImage;
            return this;
        }

        public Builder setShareModel(ShareModel shareModel) {

            this.shareModel = shareModel;
            return this;
        }

        public Builder setMiniAppPath2(String miniAppPath) {

            this.miniAppPath = miniAppPath;
            return this;
        }

        public Builder setType2(int type) {

            this.type = type;
            return this;
        }

        public Builder setMiniAppImgUrl2(String miniAppImgUrl) {

            this.miniAppImgUrl = miniAppImgUrl;
            return this;
        }

        /**
         * Unlike ShareContent.setAddition, this takes a ready-made WeakReference, which build
         * copies as is.
         */
        public Builder setAddition2(WeakReference<Object> addition) {
            this.addition = addition;
            return this;
        }

        public Builder setBigImage2(Bitmap bigImage) {
            this.bigImage = bigImage;
            return this;
        }

        public Builder setMiniAppImgBitmap2(Bitmap miniAppImgBitmap) {

            this.miniAppImgBitmap = miniAppImgBitmap;
            return this;
        }
    }

    /**
     * Leaves out type, imageRes, thumbnail, large image, shareable and addition.
     */
    @Override
    public String toString() {
        return "ShareContent{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image_url='" + image_url + '\'' +
                ", url='" + url + '\'' +
                ", miniAppPath='" + miniAppPath + '\'' +
                ", miniAppImgUrl='" + miniAppImgUrl + '\'' +
                ", miniAppImgBitmap=" + miniAppImgBitmap +
                '}';
    }

    public void print() {

    }

}
