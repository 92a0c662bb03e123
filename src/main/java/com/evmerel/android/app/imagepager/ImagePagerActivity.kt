/*
 * A full-screen image viewer. The launching Intent supplies an array of image URLs and a starting
 * index, and a ViewPager shows one page per URL through ImagePagerAdapter. When the network is
 * down, each page tries a local cache file first. Otherwise, or when that file is missing, the
 * page loads through Glide, and a tap on a Glide-loaded image closes the screen. The page
 * listener, the counter and the download button all share currentPosition; the download button
 * fetches the current URL again as a bitmap and saves it.
 */
package com.evmerel.android.app.imagepager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.widget.MyMKLoader
import com.evmerel.android.app.widget.ToastUtils2
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * 图片浏览器
 *
 */
class ImagePagerActivity : FragmentActivity(), View.OnClickListener {

    private var pageIndicator: TextView? = null
    var pager: HackyViewPager? = null
    var adapter: ImagePagerAdapter? = null
    var mTitleBar: RelativeLayout? = null
    /**
     * URLs read from the Intent. This stays null if the images extra is absent.
     */
    private var images: Array<String>? = null
    /**
     * Index into images, used by the download and the counter. It starts at the Intent index and
     * then follows scrolling.
     */
    private var currentPosition: Int = 0

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()
            R.id.btnDown -> {
                // A local copy lets the null and empty check smart-cast inside the closure below.
                val images = images
                if (images != null && images.isNotEmpty()) {
                    // Fetches the current URL again as a Bitmap. The save starts only once the
                    // bitmap is ready, and the toast is shown from the onRequestSuccess callback.
                    Glide.with(this).asBitmap().load(images[currentPosition]).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            AppCommonUtils.saveBitmapWithPermission(this@ImagePagerActivity, resource, object : PermissionUtil.OnRequestPermissionListener {
                                override fun onRequestSuccess() {
                                    ToastUtils2.showShortText2("图片保存成功")
                                }
                            })
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_image_pager)

        mTitleBar = findViewById(R.id.layout)
        MyStatusBarUtil.setTransparentWindowForActivity(this, true, mTitleBar)

        val bundle = intent.extras
        // The !! throws if the activity is launched without extras. A missing images key only
        // leaves images null.
        images = bundle!!.getStringArray(IMAGES_KEY)
        currentPosition = bundle.getInt(IMAGE_INDEX_KEY, 0)
        // After recreation, the saved pager position wins over the Intent index, but
        // currentPosition is still set from the Intent.
        val pagerPosition = savedInstanceState?.getInt(STATE_POSITION_KEY) ?: currentPosition

        pageIndicator = findViewById(R.id.tv_num)

        pager = findViewById(R.id.pager)
        // No adapter is made when images is null, which leaves the pager empty.
        adapter = images?.let { ImagePagerAdapter(it, this) }
        pager?.adapter = adapter
        pager?.currentItem = pagerPosition

        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, j: Int) {
                // This runs on every scroll frame with the position of the leftmost visible page,
                // shown 1-based, e.g. i 0 shows 1. When swiping back, the counter changes as soon
                // as the earlier page comes into view.
                pageIndicator!!.text = (i + 1).toString()
                currentPosition = i
            }

            override fun onPageSelected(i: Int) {
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        val imgBack = findViewById<View>(R.id.img_back)
        imgBack.setOnClickListener(this)

        val btnDown = findViewById<View>(R.id.btnDown)
        btnDown.setOnClickListener(this)

        val countView = findViewById<TextView>(R.id.tv_count)
        // When images is null, images?.size.toString() gives the text "null".
        countView.text = images?.size.toString()
        // The indicator starts from the Intent index, e.g. index 2 shows 3.
        pageIndicator!!.text = (currentPosition + 1).toString()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back into pagerPosition when the activity is recreated. pager!! relies on onCreate
        // having set it.
        outState.putInt(STATE_POSITION_KEY, pager!!.currentItem)
    }

    /**
     * Builds each page from item_pager_image on demand. It is an inner class so it can use the
     * activity's layoutInflater and finish.
     */
    inner class ImagePagerAdapter(val images: Array<String>, context: Context?) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Each page object is the layout root returned by instantiateItem, so it can be
            // removed as a View.
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageLayout = layoutInflater.inflate(R.layout.item_pager_image, container, false)
            val loader = imageLayout.findViewById<MyMKLoader>(R.id.loading)
            val imageView = imageLayout.findViewById<PinchImageView>(R.id.image)

            // offline: show the image from the local file cache
            if(!NetworkUtil2.getInstance().isNetworkAvailable()){
                try {
                    // The cache file name is the last path segment of the URL, e.g. a/b/c.jpg
                    // gives c.jpg, looked up under a fixed folder on external storage.
                    var split = images[position].split("/")
                    val fileName= split.get(split.size - 1)
                    val filePath=Environment.getExternalStorageDirectory().absolutePath+"/btmedia/fileCache/images/"+fileName
                    // decodeStream returns null for data it cannot decode. That case becomes a
                    // FileNotFoundException, so the catch falls through to the Glide load just as
                    // it does for a missing file.
                    val bitmap= FileInputStream(filePath).use { BitmapFactory.decodeStream(it) }
                            ?: throw FileNotFoundException(filePath)
                    imageView.setImageBitmap(bitmap);
                    // Height over width keeps the aspect ratio at full screen width, e.g. an
                    // 800x600 bitmap gives 0.75, so on a 1080px screen the view is 810px tall.
                    val ratio = bitmap.height.toFloat() / bitmap.width
                    imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (DensityUtil.screenWidth() * ratio).toInt())
                    // Inserted at child index 0. ViewPager matches pages through the returned
                    // object, not through child order.
                    container.addView(imageLayout, 0)
                    return imageLayout;
                } catch (e: FileNotFoundException) {
                    e.printStackTrace();
                }
            }
            // The loader stays visible until onResourceReady hides it, and it remains visible when
            // the load fails.
            loader.visibility = View.VISIBLE
            Glide.with(this@ImagePagerActivity)
                    .load(images[position])
                    .apply(RequestOptions().placeholder(R.drawable.background_tab))
                    .addListener(object : RequestListener<Drawable> {
                        // Returning false lets Glide still hand the drawable to the target with
                        // the crossfade, after this listener has already set it directly.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (imageView != null) {
                                loader.visibility = View.GONE
                                val width_height = resource.intrinsicWidth.toString() + "_" + resource.intrinsicHeight
                                // The tag records the URL, the intrinsic size as width_height,
                                // e.g. 800_600, and the source the image came from.
                                imageView.tag = "url:" + model.toString() + "width_height:" + width_height + "dateSource" + dataSource.toString()
                                imageView.setImageDrawable(resource)
                                return false
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            // Returning false leaves the failure to Glide's normal handling for
                            // the target.
                            return false
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(imageView)

            imageView.setOnClickListener {
                finish()
            }
            container.addView(imageLayout, 0)
            return imageLayout
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // An identity check is enough here because instantiateItem returns the page view
            // itself.
            return view == obj
        }

        override fun saveState(): Parcelable? {
            // No adapter state is saved, so restoreState has nothing to restore.
            return null
        }


        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

        }

    }


    companion object {

        private const val STATE_POSITION_KEY = "STATE_POSITION"
        private const val IMAGES_KEY = "images"
        private const val IMAGE_INDEX_KEY = "image_index"

    }

}
