/*
 * Supplies ViewPager pages that each show one product image from a list given through setProducts,
 * inflating a PhotoView with a loading spinner for each position. When the device is online, Glide
 * fetches the image, with GIF URLs handled separately, and tall images are sized to fill the
 * screen; offline, the page decodes a file from a local cache directory instead. Tapping an online
 * page flips one visibility flag shared by all pages and posts it on the EventBus. A long press
 * saves the shown image on an IO thread after a permission request and reports success with a
 * toast. The Context must be both a LifecycleOwner and a BaseActivity for the long-press save to
 * run.
 */
package com.evmerel.android.app.video.adapter;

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
import com.evmerel.android.app.bean.video.ProductContent;
import com.evmerel.android.app.event.EnabledEvent;
import com.evmerel.android.app.imagepager.PhotoView;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.util.PermissionUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.BitmapUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;
import com.tuyenmonkey.mkloader.MKLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoTopicProductImagePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Must be set before the pager asks for the count or an item, since getCount and
     * instantiateItem read it directly.
     */
    private List<ProductContent> products;
    /**
     * One flag for the whole adapter, not one per page, so a tap on any page toggles it for every
     * listener.
     */
    boolean uiVisible = true;

    HoverScrollView scrollView;

    public VideoTopicProductImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the inflated layout itself as the page key, so a view matches a
        // key only when they are the same object.
        return view.equals(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_pager_image_2, container, false);
        PhotoView photoView = layout.findViewById(R.id.image);
        final MyMKLoader loading = layout.findViewById(R.id.loading);
        photoView.setAdjustViewBounds(true);
        // Caps the width at the screen width so adjustViewBounds derives the height from the
        // image's aspect ratio.
        photoView.setMaxWidth(DensityUtil.getScreenWidth());
        String productImageUrl = products.get(position).getProductImageUrl();

        // Without a connection, show the locally cached copy of the image
        if (!NetworkUtil2.getInstance().isConnected()) {
            // decodeLocalBitmap yields null when the cached file is missing or cannot be decoded,
            // which leaves the view empty; because this branch returns early, offline pages get no
            // tap or long-press listeners.
            Bitmap bitmap = decodeLocalBitmap(productImageUrl);
            photoView.setImageBitmap(bitmap);
            loading.setVisibility(View.GONE);
            container.addView(layout);
            return layout;
        }

        // The spinner stays visible until one of the Glide targets hides it.
        loadImage(photoView, productImageUrl, loading);

        photoView.setOnViewTapListener((view, x, y) -> toggleUi(view, x, y));
        photoView.setOnLongClickListener(view -> onImageLongPress(photoView, view));
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned from instantiateItem, so it can be removed as a View.
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No pager state is kept, and restoreState below ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    private void toggleUi(View view, float x, float y) {
        // Each tap flips the flag, so taps on any pages alternate it: true, false, true.
        uiVisible = !uiVisible;
        EventBus.getDefault().post(new EnabledEvent(uiVisible));
    }

    private boolean onImageLongPress(PhotoView photoView, View view) {

        // The save runs on the IO scheduler and the toast on the main thread; RxLife ties the
        // subscription to the Context's lifecycle, so the cast fails if the Context is not a
        // LifecycleOwner.
        Observable.create(emitter -> saveImage(photoView, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new AbstractSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Only a granted permission emits an item, so the success toast appears
                        // only in that case.
                        ToastUtils2.showShortText2("图片保存成功");
                    }
                });
        // Returning false leaves the long press unconsumed, so other long-click handling still
        // runs.
        return false;
    }

    private void saveImage(PhotoView photoView, ObservableEmitter<Object> observableEmitter) throws Throwable {

        // Takes whatever drawable the view holds at the moment of the press, so a press before
        // loading finishes saves the current content.
        Drawable drawable = photoView.getDrawable();
        final Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

        AppCommonUtils.saveBitmapWithPermission((BaseActivity) context, bitmap, new PermissionUtil.OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                observableEmitter.onNext(new Object());
            }

            @Override
            public void onRefuseBefore(@NonNull String s) {

            }

            @Override
            public void onRequestError(@Nullable Throwable e) {
                observableEmitter.onError(e);
            }

            @Override
            public void onRequestFailed() {
                // A plain failure carries no cause, so an Exception without a message is emitted
                // as the error.
                observableEmitter.onError(new Exception());
            }
        });

    }

    private void loadImage(PhotoView photoView, String productImageUrl, MKLoader loading) {
        // Used only for GIF URLs; it hides the spinner and lets the base target display the
        // drawable unchanged.
        DrawableImageViewTarget drawableTarget = new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                loading.setVisibility(View.GONE);
                super.onResourceReady(drawable, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                loading.setVisibility(View.GONE);
            }
        };

        // Used for every non-GIF URL; unlike the GIF target, it picks a scale type from the
        // image's shape.
        DrawableImageViewTarget imageTarget = new DrawableImageViewTarget(photoView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                loading.setVisibility(View.GONE);
                // Images taller than the screen ratio fill the screen and can be zoomed to full height
                if (((float) drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth() > DensityUtil.getScreenRatio(context)) {
                    float scale = drawable.getIntrinsicHeight() * 1f / drawable.getIntrinsicWidth();
                    photoView.setMaxScale(scale);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    photoView.setLayoutParams(new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(),DensityUtil.getScreenHeight()));
                } else {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Shorter images fit whole inside the view, with 40dp of padding kept free at
                    // the bottom.
                    photoView.setPadding(0,0,0,DensityUtil.dp2px(40));
                }

                // The base onResourceReady is not called, so the cross-fade transition passed in
                // is not applied; getCurrent unwraps a state or level drawable to the layer
                // currently shown.
                photoView.setImageDrawable(drawable.getCurrent());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Shows the tab background colour in place of the image that failed to load.
                photoView.setImageResource(R.color.tab_background);
            }


        };

        // Only a URL ending exactly in lowercase .gif takes the GIF path, and an empty or null URL
        // goes to the ordinary load; both branches cache the decoded resource on disk rather than
        // the original download.
        if (!TextUtils.isEmpty(productImageUrl) && productImageUrl.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(productImageUrl)
                    .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into((com.bumptech.glide.request.target.Target) drawableTarget);
        } else {
            Glide.with(context)
                    .load(productImageUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(imageTarget);
        }


    }


    public Bitmap decodeLocalBitmap(String network) {
        // The cache file name is the URL's last path segment: img/a/shoe.jpg becomes shoe.jpg
        // under btmedia/fileCache/images on external storage.
        String[] split = network.split("/");
        String filename = split[split.length - 1];
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/btmedia/fileCache/images/" + filename;

        try (FileInputStream fis = new FileInputStream(filePath)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            // A missing file surfaces here as FileNotFoundException, which is an IOException, so
            // the caller gets null instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    public void setScrollView(HoverScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public List<ProductContent> getProducts() {
        // Returns the same list the adapter reads, not a copy.
        return products;
    }

    public void setProducts(List<ProductContent> products) {
        // Replaces the list without calling notifyDataSetChanged, so a caller that swaps data on a
        // pager already on screen must notify it.
        this.products = products;
    }
}
