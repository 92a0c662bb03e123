/*
 * Shows a share popup whose horizontal pager previews several share cards, and sends either a
 * snapshot of the visible card or a link to the platforms in shareButtonToClass, the system share
 * sheet, the gallery or the clipboard. The constructor inflates the layout and lets neighbouring
 * pages peek in. It then posts adjustPagesLayout, which wraps each card in a scaled LinearLayout
 * and registers onPreDraw as a one-shot listener that adds a top margin. The shareByImg flag,
 * flipped by the fifth button, decides the labels, whether the pager is visible and which branch
 * each share action takes. Image capture relies on the scroll view, LinearLayout and card
 * hierarchy that adjustPagesLayout builds.
 */
package com.evmerel.android.app.widget.popwindow.share.mulitiimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.databinding.PopWindowShareLinkImageMultiBinding
import com.evmerel.android.app.network.glide.MySimpleTarget
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.socialcomm.platform.WhatsAppPlatform
import com.evmerel.android.app.socialcomm.platform.WhatsAppSender as sender
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ShareIntentUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.model.MultiShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.PrivacyCheckPopWindow
import com.evmerel.android.app.zhuge.trackShareButtonClick
import com.evmerel.android.app.zhuge.trackShareDialogClick
import com.talrovex.base.util.FileProcessUtil
import app.share.DefaultShareCallback

/**
 * The popup listens to its own buttons and is also the pre-draw listener that adjustPagesLayout
 * registers once the page wrappers exist.
 */
class BtShareMultiImagePopWindow(val context: Context?, val shareModel: MultiShareModel) : PrivacyCheckPopWindow(context), View.OnClickListener,
    ViewTreeObserver.OnPreDrawListener {

    /**
     * Stays null when the context yields no LayoutInflater. Every binding?. call then does nothing
     * and no layout pass is posted, so the !! uses in adjustPagesLayout and onPreDraw only run
     * after inflation succeeded.
     */
    private var binding: PopWindowShareLinkImageMultiBinding? = null
    /**
     * Starts true, so the popup opens in image mode. updateButtonLabels, shareToPlatform and the
     * fourth and sixth buttons all branch on it.
     */
    private var shareByImg = true // Track current share mode

    // Lazy initialization - only create when first shared
    private val shareButtonToClass: SparseArray<Class<out Platform>> by lazy {
        // Only the four platform button ids are keyed here, and onClick calls shareToPlatform only
        // for those ids.
        SparseArray<Class<out Platform>>().apply {
            append(R.id.share_friends, WeChatTimelinePlatform::class.java)
            append(R.id.share_wechat, WeChatPlatform::class.java)
            append(R.id.share_weibo, WeiboSharePlatform::class.java)
            append(R.id.share_whatsapp, WhatsAppPlatform::class.java)
        }
    }

    private val postShareChannel: SparseArray<String> by lazy {
        // WhatsApp has no entry, so shareToPlatform's analytics call passes a null channel for it,
        // because SparseArray.get returns null for a missing key.
        SparseArray<String>().apply {
            append(R.id.share_friends, "wechat_friend_circle")
            append(R.id.share_wechat, "wechat")
            append(R.id.share_weibo, "sina_weibo")
        }
    }

    init {
        // Global flag; onChildDismiss sets it back to false.
        MainActivity.isPopWindowShowing = true
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            binding = PopWindowShareLinkImageMultiBinding.inflate(inflater)
            contentView = binding!!.root
            binding!!.apply {
                viewPager.adapter = shareModel.getShareViewAdapter()
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

                // ViewPager2 keeps its internal RecyclerView as child 0. With 35dp padding on each
                // side and clipping off, the current page sits in the middle while the
                // neighbouring pages show at the edges.
                val recyclerView = viewPager.getChildAt(0)
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                recyclerView.setPadding(ScreenUtils2.dpToPx(35f), 0, ScreenUtils2.dpToPx(35f), 0)
                (recyclerView as? RecyclerView)?.clipToPadding = false
                (recyclerView as? RecyclerView)?.clipChildren = false
                val compositePageTransformer = CompositePageTransformer()
                compositePageTransformer.addTransformer(MarginPageTransformer(ScreenUtils2.dpToPx(20f)))
                viewPager.setPageTransformer(compositePageTransformer)
                shareModel.getShareViewAdapter()?.apply {
                    // Keeps every page attached, so adjustPagesLayout can reach all cards in one
                    // pass and captureCurrentPage can find the current page among the
                    // RecyclerView's children.
                    viewPager.offscreenPageLimit = itemCount
                }
                trackShareButtonClick(shareModel)
                // Posted so it runs after the pager has attached its page views; run earlier, the
                // RecyclerView would have no children to wrap.
                viewPager.post {
                    adjustPagesLayout(this@BtShareMultiImagePopWindow)
                }
            }
        }
        updateButtonLabels()
        bindClickListeners()
    }

    /**
     * The fifth button's label names the mode it switches to. INVISIBLE hides the preview in link
     * mode but keeps its space in the layout.
     */
    private fun updateButtonLabels() {
        binding?.shareLayout?.apply {
            if (shareByImg) {
                // Current state: Share by Image
                binding?.viewPager?.visibility = View.VISIBLE
                fourthButton.text = context?.resources?.getString(R.string.save_picture)
                fourthButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_save_picture, 0, 0)
                fifthButton.text = context?.resources?.getString(R.string.share_link)
                fifthButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_link, 0, 0)
            } else {
                // Current state: Share by Link
                binding?.viewPager?.visibility = View.INVISIBLE
                fourthButton.text = context?.resources?.getString(R.string.copy_link)
                fourthButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.share_copy_link, 0, 0)
                fifthButton.text = context?.resources?.getString(R.string.share_img)
                fifthButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_picture_share_img, 0, 0)
            }
        }
    }

    /**
     * In image mode the visible card is captured and encoded as PNG bytes, and a failed capture
     * returns before any load, share or analytics. In link mode Glide loads shareImgUrl, or the
     * launcher icon when it is null, for the thumbnail. The analytics call at the end fires as
     * soon as the load starts, not when sharing finishes.
     */
    private fun shareToPlatform(viewId: Int) {
        val platformClass = shareButtonToClass.get(viewId)
        val url = if (shareByImg) {
            // Dynamically capture current visible page as image
            val currentPageBitmap = captureCurrentPage() ?: return
            BitmapUtils.bitmapToPngBytes(currentPageBitmap, false)
        } else shareModel.shareImgUrl ?: R.mipmap.ic_launcher
        // skipMemoryCache keeps Glide from handing back a bitmap from an earlier load held in its
        // memory cache.
        Glide.with(mContext).asBitmap().load(url).apply(RequestOptions().skipMemoryCache(true)).into(object : MySimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Create ShareContent based on selected mode
                val content = if (shareByImg) {
                    // Share by image mode
                    ShareContent("", "", "", "", shareModel).apply {
                        bigImage = resource
                        // Writes a timestamp-named PNG so the platform can read image_url. A null
                        // file leaves image_url null; type 1 marks image content, against 0 in the
                        // link branch.
                        val file = FileProcessUtil.saveBitmap(
                            context, resource, "${System.currentTimeMillis()}.png", false
                        )
                        image_url = file?.absolutePath
                        type = 1
                        addition = mContext
                    }
                } else {
                    // Share by link mode (URL mode)
                    ShareContent(shareModel.shareTitle, shareModel.shareSummary, shareModel.shareImgUrl, shareModel.shareLink, shareModel).apply {
                        bigImage = resource
                        thumb_image = resource
                        type = 0  // Explicitly set to 0 for link sharing
                        addition = mContext
                    }
                }

                // WhatsApp special handling
                if (viewId == R.id.share_whatsapp) {
                    trackShareDialogClick(shareModel, "whatsapp", true)
                    // WhatsApp bypasses SocialComm and gets the mode flag so it picks image or
                    // link content. No callback dismisses the popup on this path.
                    sender.shareContentOrImage(mContext, content, shareByImg)
                } else {
                    val socialPlatform = SocialComm.getPlatform(mContext, platformClass)
                    trackShareDialogClick(shareModel, socialPlatform?.getPlatformName(), true)
                    // beforeCallback dismisses the popup whenever the platform reports back,
                    // whatever the error code.
                    socialPlatform?.share(content, object : DefaultShareCallback(shareModel, platformClass) {
                        override fun beforeCallback(errCode: Platform.ErrCode?, platformName: String?) {
                            dismiss()
                        }
                    })
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Only a short toast is shown; the popup stays open.
                ToastUtils2.showShortText2("分享失败")
            }
        })

        // Analytics
        UsuallyServiceUtil.share(shareModel.getShareContentGuid(), postShareChannel.get(viewId))
    }

    /**
     * Draws the view at its own laid-out size into a new ARGB_8888 bitmap. The view needs a
     * nonzero width and height, because createBitmap rejects zero sizes. Ancestor transforms such
     * as the wrapper's scale are not applied, so a card comes out at its full screen width.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Dynamically captures the currently visible page in ViewPager2
     * Returns a new bitmap for each capture
     */
    private fun captureCurrentPage(): Bitmap? {
        binding?.apply {
            // Uses the page index as the RecyclerView child index, which is correct only while the
            // children are in page order.
            val currentItem = viewPager.currentItem
            val recyclerView = viewPager.getChildAt(0) as? RecyclerView
            val currentPageView = recyclerView?.getChildAt(currentItem)

            // Find the actual content to capture (nested deeper in the view hierarchy)
            if (currentPageView is NestedScrollView) {
                // Before adjustPagesLayout has run, or for any other page layout, this returns
                // null, and callers then silently skip sharing or saving.
                val linearLayout = currentPageView.getChildAt(0) as? LinearLayout
                linearLayout?.let {
                    val contentView = it.getChildAt(0)
                    return captureView(contentView)
                }
            }
        }
        return null
    }

    private fun bindClickListeners() {
        binding?.shareLayout?.apply {
            shareWechatButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            shareFriendsButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            shareWeiboButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            shareWhatsappButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            fourthButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            fifthButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            sixthButton.setOnClickListener(this@BtShareMultiImagePopWindow)
            cancelButton.setOnClickListener(this@BtShareMultiImagePopWindow)
        }
    }

    override fun onChildDismiss() {
        super.onChildDismiss()
        MainActivity.isPopWindowShowing = false
    }

    /**
     * Platform ids go to shareToPlatform. The fourth and sixth buttons act on the captured card in
     * image mode and on shareLink in link mode.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.share_wechat -> {
                // Share to WeChat
                shareToPlatform(view.id)
            }

            R.id.share_friends -> {
                shareToPlatform(view.id)
            }

            R.id.share_weibo -> {
                shareToPlatform(view.id)
            }

            R.id.share_whatsapp -> {
                shareToPlatform(view.id)
            }

            R.id.fifth_button -> {
                // Toggle share mode (image <-> link)
                shareByImg = !shareByImg
                // Refreshes labels and pager visibility right after the flip so they match the new
                // mode.
                updateButtonLabels()
            }

            R.id.fourth_button -> {
                if (shareByImg) {
                    // Save image to gallery
                    val bitmap = captureCurrentPage()
                    bitmap?.let {
                        val activity = context as? BaseActivity
                        activity?.let { a ->
                            AppCommonUtils.saveBitmapWithPermission(a, it, object : PermissionUtil.OnRequestPermissionListener {
                                // The toast and dismiss run only in onRequestSuccess. The
                                // save_image analytics below is sent as soon as the request is
                                // made, whatever its outcome.
                                override fun onRequestSuccess() {
                                    ToastUtils2.showShortText2(mContext.resources.getString(R.string.save_success))
                                    dismiss()
                                }
                            })
                            // Analytics
                            UsuallyServiceUtil.share(shareModel.getShareContentGuid(), "save_image")
                        }
                    }
                } else {
                    // Copy link
                    ShareIntentUtil.copyToClipboard(mContext, "share_link", shareModel.shareLink)
                    // Analytics
                    UsuallyServiceUtil.share(shareModel.getShareContentGuid(), "copy_link")
                }
            }

            R.id.sixth_button -> {
                // More share methods
                if (shareByImg) {
                    // Share image using system share
                    val bitmap = captureCurrentPage()
                    // The more analytics further down is sent even when capture or saving fails
                    // here.
                    bitmap?.let {
                        val activity = mContext as? BaseActivity
                        activity?.let { a ->
                            val file = FileProcessUtil.saveBitmap(a, it, "${System.currentTimeMillis()}.png", false)
                            file?.let { f ->
                                if (f.exists()) {
                                    // FileProvider.getUriForFile throws unless this authority
                                    // matches a provider declared for the app whose configured
                                    // paths cover the file.
                                    ShareIntentUtil.shareImage(a, FileProvider.getUriForFile(a, "com.evmerel.android.app.fileprovider", f))
                                }
                            }
                        }
                    }
                } else {
                    // Share link
                    ShareIntentUtil.shareLink(this, mContext, shareModel.shareTitle, shareModel.shareLink)
                }
                // Analytics
                UsuallyServiceUtil.share(shareModel.getShareContentGuid(), "more")
            }

            R.id.cancel -> {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Widens each attached card to the screen width and moves it into a new vertical
         * LinearLayout that shares the card's LayoutParams object. The wrapper is then scaled
         * about its top-left corner and put back in the NestedScrollView. Example: with a 1080px
         * screen and 35dp = 105px, scale = 1 - 210 / 1080 ≈ 0.806, so the card shows about 870px
         * wide, the width left after the side padding.
         */
        private fun adjustPagesLayout(data: BtShareMultiImagePopWindow) {
            val recyclerView = data.binding!!.viewPager.getChildAt(0)
            if (recyclerView is RecyclerView) {
                (0 until recyclerView.childCount).forEach {
                    val container = recyclerView.getChildAt(it)
                    if (container is NestedScrollView) {
                        val card = container.getChildAt(0)
                        card.layoutParams.apply cardParams@{
                            width = ScreenUtils2.SCREEN_WIDTH
                            // Read after the assignment, so originalWidth is always the screen
                            // width.
                            val originalWidth = width
                            card.layoutParams = this

                            // Create a new LinearLayout to hold the card
                            val linearLayout = LinearLayout(data.context).apply {
                                layoutParams = this@cardParams
                                orientation = LinearLayout.VERTICAL
                            }

                            // Remove the card from its parent and add it to the LinearLayout
                            val parent = card.parent
                            (parent as? ViewGroup)?.removeView(card)
                            // The card must leave the scroll view first: a view can have only one
                            // parent, and NestedScrollView accepts a single child, so the wrapper
                            // can only be added after the removal.
                            linearLayout.addView(card)

                            // Calculate scale ratio
                            val scale = 1 - ScreenUtils2.dpToPx(35f) * 2f / originalWidth

                            // Apply the scale to the LinearLayout
                            linearLayout.scaleX = scale
                            linearLayout.scaleY = scale
                            // Pivot 0,0 keeps the top-left corner fixed, so the card shrinks
                            // toward the left edge rather than its centre.
                            linearLayout.pivotX = 0f
                            linearLayout.pivotY = 0f

                            // Add the LinearLayout to the container
                            container.addView(linearLayout)
                        }
                    }
                }
                // Registered only after every wrapper is in place, so onPreDraw finds them all
                // before the next frame.
                recyclerView.viewTreeObserver.addOnPreDrawListener(data)
            }
        }
    }

    /**
     * Sets a 51dp top margin on each page wrapper, then removes itself so it runs once, and
     * returns true so the frame draws. If child 0 is not a RecyclerView it returns false, which
     * cancels this draw and leaves the listener registered.
     */
    override fun onPreDraw(): Boolean {
        val recyclerView = binding!!.viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            (0 until recyclerView.childCount).forEach {
                val container = recyclerView.getChildAt(it)
                if (container is NestedScrollView) {
                    val linearLayout = container.getChildAt(0)
                    linearLayout.layoutParams.apply {
                        (this as FrameLayout.LayoutParams).topMargin = ScreenUtils2.dpToPx(51f)
                        linearLayout.layoutParams = this
                    }
                }
            }
            recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
        return false
    }
}
