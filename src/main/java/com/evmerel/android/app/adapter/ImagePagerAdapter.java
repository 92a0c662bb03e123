/*
 * Pages through a list of AtlasContent images in a ViewPager, one PhotoView page each. Online,
 * Glide loads the image. GIF paths use a plain target, while other images are either cropped to
 * fill the screen when taller than its ratio or fitted with bottom padding. Tapping flips a shared
 * overlay flag posted as an EnabledEvent on the default EventBus, and a long press saves the shown
 * image after a permission request. Offline, a page shows a copy read from a cache folder on
 * external storage and gets no tap or long-press handling. setAtlasContents must run before the
 * pager asks for pages, and the context must be a BaseActivity and a LifecycleOwner.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.atlas.AtlasContent;
import com.evmerel.android.app.event.EnabledEvent;
import com.evmerel.android.app.imagepager.PhotoView;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.BitmapUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.PermissionUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;
import com.tuyenmonkey.mkloader.MKLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Stays null until setAtlasContents, and getCount and instantiateItem read it directly.
     */
    private List<AtlasContent> atlasContents;
    /**
     * Shared by all pages, so a tap on any page flips it for every page. It starts as shown.
     */
    boolean overlayVisible = true;
    HoverScrollView hoverScrollView;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The tap coordinates are ignored. Each tap inverts the flag and posts the new value, so the
     * first tap posts false and the second posts true.
     */
    private void toggleOverlay(View view, float x, float y) {
        overlayVisible = !overlayVisible;
        EventBus.getDefault().post(new EnabledEvent(overlayVisible));
    }

    /**
     * Runs on the io scheduler from saveImageOnLongPress. The current drawable is turned into a
     * bitmap and handed to the permission-gated save. The emitter gets a value and completes only
     * in onRequestSuccess, so refusal, error or failure reach the subscriber as no event at all.
     */
    private void saveImage(PhotoView photoView, ObservableEmitter observableEmitter) throws Throwable {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(photoView.getDrawable());
        AppCommonUtils.saveBitmapWithPermission((BaseActivity) context, bitmap, new PermissionUtil.OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                observableEmitter.onNext(Boolean.TRUE);
                observableEmitter.onComplete();
            }

            @Override
            public void onRefuseBefore(@NonNull String s) {
            }

            @Override
            public void onRequestError(@Nullable Throwable e) {
            }

            @Override
            public void onRequestFailed() {
                // Only the rationale toast is shown, and the emitter is not signalled.
                ToastUtils2.showShortText2(PermissionUtil.SAVE_IMAGE_RATIONALE);
            }
        });
    }


    /**
     * RxLife ties the chain to the context's lifecycle, so the subscription is disposed when that
     * owner ends. The false return reports the long click as not consumed.
     */
    private boolean saveImageOnLongPress(PhotoView photoView, View v) {
        Observable.create(emitter -> saveImage(photoView, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new AbstractSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Runs on the main thread because of observeOn, after the emitter has
                        // delivered its value.
                        ToastUtils2.showShortText2("图片保存成功");
                    }
                });
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup)
                LayoutInflater.from(context).inflate(R.layout.item_pager_image_2, container, false);
        final PhotoView photoView = layout.findViewById(R.id.image);
        final MyMKLoader progressBar = layout.findViewById(R.id.loading);
        photoView.setAdjustViewBounds(true);
        // Together with adjustViewBounds, this caps the width at the screen width while keeping
        // the image's aspect ratio.
        photoView.setMaxWidth(ScreenUtils2.screenWidth());
        String path = atlasContents.get(position).getAtlasImage();
        // Connectivity is checked once, when the page is created. A page built offline keeps its
        // cached bitmap until the pager recreates it.
        if (!NetworkUtil2.getInstance().isConnected()) {
            // Offline: show the locally cached copy of the image
            photoView.setImageBitmap(loadLocalBitmap(path));
            // If no cached file opens, the bitmap is null and the page stays blank. The spinner is
            // hidden either way, and this early return skips the tap and long-press handlers.
            progressBar.setVisibility(View.GONE);
            // The page must be in the container before it is returned. The returned layout is the
            // key that isViewFromObject and destroyItem receive.
            container.addView(layout);
            return layout;
        }
        loadImage(photoView, path, progressBar);
        photoView.setOnViewTapListener((view, x, y) -> toggleOverlay(view, x, y));
        photoView.setOnLongClickListener(v -> saveImageOnLongPress(photoView, v));
        container.addView(layout);
        return layout;
    }

    private void loadImage(final PhotoView photoView, String path, MKLoader loading) {
        // Used for GIFs. It hides the spinner and lets the base target set the drawable, so an
        // animated drawable plays as delivered.
        DrawableImageViewTarget gifViewTarget = new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                loading.setVisibility(View.GONE);
                super.onResourceReady(resource, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                loading.setVisibility(View.GONE);
            }
        };
        // Used for still images, sized by aspect ratio. A 1000x3000 image has ratio 3.0. If that
        // exceeds ScreenUtils2.screenRatio, max zoom becomes 3.0 with CENTER_CROP at full-screen
        // size. Otherwise it uses FIT_CENTER with 40dp of bottom padding.
        DrawableImageViewTarget picViewTarget = new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                loading.setVisibility(View.GONE);
                if (((float) resource.getIntrinsicHeight()) / resource.getIntrinsicWidth() > ScreenUtils2.screenRatio(context)) {
                    float ratio = ((float) resource.getIntrinsicHeight()) * 1f / ((float) resource.getIntrinsicWidth());
                    photoView.setMaxScale(ratio);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Replaces the view's layout params with screen-sized ConstraintLayout params,
                    // overriding the maxWidth sizing used for other images.
                    photoView.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils2.screenWidth(), ScreenUtils2.screenHeight()));
                } else {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoView.setPadding(0, 0, 0, ScreenUtils2.dpToPxInt(40));
                }
                // The drawable is set here directly, since super.onResourceReady is not called.
                photoView.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On a failed load the page shows the tab_background color resource in place of
                // the image.
                photoView.setImageResource(R.color.tab_background);
            }
        };
        // TextUtils.isEmpty catches a null path before endsWith is called. A null or empty path
        // goes to the still-image branch.
        if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
            // Loaded as a Drawable, the target's type; Glide decodes the file as an animated GifDrawable.
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(gifViewTarget);
        } else {
            Glide.with(context).load(path)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(picViewTarget);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view belongs to a page only if it is the very layout object that instantiateItem
        // returned.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Pairs with addView in instantiateItem. The page's views are detached and nothing else is
        // released here.
        container.removeView((View) object);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AtlasContent> getAtlasContents() {
        return atlasContents;
    }


    @Override
    public int getCount() {
        // Throws NullPointerException if setAtlasContents has not run yet.
        return atlasContents.size();
    }


    /**
     * Maps a URL to a cache file by its last path segment. For example, "a/b/pic.jpg" becomes the
     * images folder under btmedia/fileCache on external storage, plus "pic.jpg". It returns null
     * when the file can't be opened, and a null url throws on split.
     */
    public Bitmap loadLocalBitmap(String url) {
        String[] tmps = url.split("/");
        String imgName = tmps[tmps.length - 1];
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btmedia/fileCache/images/" + imgName;
        try (FileInputStream inputStream = new FileInputStream(path)) {
            // decodeStream may also return null if the file is not a decodable image.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nothing is restored and saveState returns null, so page data must be supplied again through
     * setAtlasContents after recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setHoverScrollView(HoverScrollView hoverScrollView) {
        this.hoverScrollView = hoverScrollView;
    }

    /**
     * No notifyDataSetChanged here, so a pager already showing pages must be refreshed by the
     * caller.
     */
    public void setAtlasContents(List<AtlasContent> atlasContents) {
        this.atlasContents = atlasContents;
    }
}
