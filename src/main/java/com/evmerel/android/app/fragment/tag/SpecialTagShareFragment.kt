/*
 * Builds a shareable poster for a tag special and sends it to different targets. The poster shows
 * the user's avatar and name, the special's image, title, follower count and description, a QR
 * code of its share link, and a list of related articles. onResume starts the article request and
 * fills the poster, and onSuccess (the OperatorView callback) shows or hides that list. Every
 * image action renders the whole scroll content into one bitmap through captureScrollView. The
 * bitmap is then saved to the album, handed to the system share sheet, or sent to a social
 * platform chosen by button id. A successful platform share reports its channel to the server.
 */
package com.evmerel.android.app.fragment.tag

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.tag.SpecialTagShareAdapter
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.socialcomm.ShareCallback
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.DingTalkPlatform
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.QqPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform
import com.evmerel.android.app.util.BitmapUtil
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.ImageFileCache
import com.evmerel.android.app.util.LinkUtil
import com.evmerel.android.app.util.Preferences
import com.evmerel.android.app.util.QrCodeUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.Analytics
import com.evmerel.android.app.widget.DividerItemDecoration
import com.evmerel.android.app.widget.ToastUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import rx.Observable
import rx.Subscriber

class SpecialTagShareFragment : BaseFragment(), OperatorView {


    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.specialTagImg)
    lateinit var specialTagImg: ImageView
    @BindView(R.id.shareTitle)
    lateinit var shareTitle: TextView
    @BindView(R.id.recyclerTitleLayout)
    lateinit var recyclerTitleLayout: LinearLayout
    @BindView(R.id.titleBar)
    lateinit var titleBar: RelativeLayout
    @BindView(R.id.avatar)
    lateinit var avatar: ImageView
    @BindView(R.id.username)
    lateinit var username: TextView
    @BindView(R.id.qrCodeImg)
    lateinit var qrCodeImg: ImageView
    @BindView(R.id.qrCodeText)
    lateinit var qrCodeText: TextView
    @BindView(R.id.specialTitle)
    lateinit var specialTitle: TextView
    @BindView(R.id.numOfSubscribes)
    lateinit var numOfSubscribes: TextView
    @BindView(R.id.specialDescription)
    lateinit var specialDescription: TextView
    @BindView(R.id.specialMark)
    lateinit var specialMark: ImageView
    @BindView(R.id.headerTitle)
    lateinit var headerTitle: TextView
    @BindView(R.id.recyclerGroup)
    lateinit var recyclerGroup: Group

    /**
     * Created only in onSuccess when a non-empty article list arrives, so it stays null until
     * then.
     */
    private var adapter: SpecialTagShareAdapter? = null
    /**
     * Set from the fragment arguments in onChildCreateView, and read by every click handler and by
     * initData, so none of them may run before it is set.
     */
    lateinit var tagSpecial: TagSpecial
    lateinit var presenter: TagDetailPresenter
    /**
     * Holds the loaded articles and also acts as the load-once flag checked in onResume.
     */
    private val articleList = ArrayList<Article>()


    companion object {
        // Maps each platform share button id to its platform class. shareImage looks up the
        // clicked id here, and an id with no entry yields null, so nothing is shared.
        private val platformClasses = SparseArray<Class<out Platform>>()

        init {
            platformClasses.append(R.id.btnWechatFriends, WeChatTimelinePlatform::class.java)
            platformClasses.append(R.id.btnWechat, WeChatPlatform::class.java)
            platformClasses.append(R.id.btnWeibo, WeiboPlatform::class.java)
            platformClasses.append(R.id.btnQQ, QqPlatform::class.java)
            platformClasses.append(R.id.btnDDFriends, DingTalkPlatform::class.java)
        }
    }

    /**
     * The host must be a BaseActivity, or this cast throws.
     */
    @OnClick(R.id.back)
    fun clickBack() {
        (activity as BaseActivity).getLastFragment().dismiss()
    }

    @OnClick(R.id.btnCopyLink)
    fun clickCopyLink() {
        LinkUtil.copyText(context, "specialTagLink", tagSpecial.shareLink)
    }

    @OnClick(R.id.btnImageMore)
    fun clickImageMore() {
        // Renders the poster, stores it as a PNG named by the current millisecond time, and passes
        // the file URI to LinkUtil.shareFile, all on the calling thread.
        val share = captureScrollView()
        val imageFileCache = ImageFileCache.getInstance(context)
        val filepath = imageFileCache.saveImageAndGetPath(
            System.currentTimeMillis().toString() + ".png", share
        )
        LinkUtil.shareFile(context, Uri.fromFile(File(filepath)))
    }

    @OnClick(R.id.btnWechatFriends, R.id.btnWechat, R.id.btnWeibo, R.id.btnQQ, R.id.btnDDFriends)
    fun clickShareFriends(view: View) {
        // All five platform buttons go through the same listener, so they share one path into
        // shareImage.
        shareButtonClickListener.onClick(view)
    }

    @OnClick(R.id.btnSavePicture)
    fun clickSavePicture() {
        saveToGallery()
    }

    private fun captureScrollView(): Bitmap {
        // Width is the screen width and height is the full height of the scroll view's first
        // child, so content scrolled out of sight is included. For example, 1080 wide and 3200
        // tall gives a 1080x3200 bitmap. The view must already be laid out, because
        // Bitmap.createBitmap rejects a zero height.
        val width = ScreenUtils.getScreenWidth()
        val height = scrollView.getChildAt(0).height
        return createBitmapFromView(scrollView, width, height)
    }

    private fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        // ARGB_8888 takes 4 bytes per pixel, so the 1080x3200 example needs 13,824,000 bytes.
        val share = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(share)
        view.draw(canvas)
        return share
    }

    private fun saveToGallery() {
        // The capture and the album save run on the IO scheduler, and results are delivered on the
        // main thread. The single onNext shows the saved toast, and anything reaching onError
        // shows the failure toast.
        Observable.create<Any>(Observable.OnSubscribe { subscriber ->
            val share = captureScrollView()
            AvatarUtil.saveBitmapToAlbum(activity, share)
            subscriber.onNext(Any())
            subscriber.onCompleted()
        })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Any>() {
                override fun onNext(o: Any) {
                    ToastUtils.showShortToast(resources.getString(R.string.has_savad))
                }

                override fun onCompleted() {

                }

                override fun onError(throwable: Throwable) {
                    ToastUtils.showShortToast("保存失败")
                }
            })
    }

    private fun initData() {
        if (TextUtils.isEmpty(Preferences.getInstance().userUniqueKey)) {//用户未登录的头像和昵称
            avatar.setImageResource(R.drawable.avatar_silver_starry)
            username.text = "\"钛粉\""
        } else {//用户登录的头像和昵称
            // A logged-in user with no stored avatar gets a default avatar URL derived from
            // lastUserGuid.
            var avatarUrl = Preferences.getInstance().avatar
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = AvatarUtil.getDefaultAvatarUrl(Preferences.getInstance().lastUserGuid)
            }
            GlideUtil.loadCirclePic(context, avatarUrl, avatar)
            // The name is wrapped in literal double quotes, matching the logged-out placeholder.
            username.text = "\"" + Preferences.getInstance().userName + "\""
        }
        // A null or empty imgShareTitle falls back to a fixed default headline.
        if (tagSpecial.imgShareTitle.isNullOrEmpty()) {
            shareTitle.text = "分享了一个热点专题"
        } else {
            shareTitle.text = tagSpecial.imgShareTitle
        }

        val url = tagSpecial.tagSpecialBackgroundImageUrl
        // The background image is loaded only when a URL exists, with a top-rounded corner
        // argument of 10; otherwise the view keeps its layout default.
        if (url != null)
            GlideUtil.loadTopRoundPic(context, url, specialTagImg, 10)
        specialTitle.text = tagSpecial.tag
        numOfSubscribes.text = tagSpecial.numberOfFollowers.toString() + "人已订阅"
        // GONE rather than INVISIBLE, so an empty description takes no space in the captured
        // poster.
        if (TextUtils.isEmpty(tagSpecial.description)) {
            specialDescription.visibility = View.GONE
        } else {
            specialDescription.visibility = View.VISIBLE
            specialDescription.text = tagSpecial.description
        }

        val link = tagSpecial.shareLink
        // The QR code is drawn only while a context is available. It encodes shareLink at 75dp,
        // and white and the primary color are passed as its two colors.
        if (context != null) {
            val qrcode = QrCodeUtil.createColoredQrCode(
                link, ScreenUtils.dpToPx(75f), Color.WHITE,
                ContextCompat.getColor(context!!, R.color.colorPrimary)
            )
            qrCodeImg.setImageBitmap(qrcode)
        }
        qrCodeText.text = "扫码了解\n更多精彩"
    }

    /**
     * 点击分享按钮时的事件监听器
     */
    private val shareButtonClickListener = View.OnClickListener { v ->
        v?.let {
            // The platform type of v allows null, so the null check keeps shareImage from
            // receiving one.
            shareImage(v)
        }
    }

    /**
     * 分享图片
     */
    private fun shareImage(view: View) {
        // Captures the poster and compresses it to bytes. Glide later decodes those bytes back
        // into a bitmap asynchronously before sharing.
        val original = captureScrollView()
        val bytes = BitmapUtil.compressToBytes(original, false)
        // Stays empty only for an id outside the five cases below. Those are exactly the ids in
        // platformClasses, so an empty channel never reaches postShare.
        var channel = ""
        // Each branch reports an analytics event naming the channel and sets the channel code sent
        // to the server after success.
        when (view.id) {
            R.id.btnWechatFriends -> {
                Analytics.getInstance().reportEvent("专题－分享渠道", "渠道", "朋友圈")
                channel = "wechat_friend_circle"
            }
            R.id.btnWechat -> {
                Analytics.getInstance().reportEvent("专题－分享渠道", "渠道", "微信")
                channel = "wechat"
            }
            R.id.btnWeibo -> {
                Analytics.getInstance().reportEvent("专题－分享渠道", "渠道", "微博")
                channel = "sina_weibo"
            }
            R.id.btnQQ -> {
                Analytics.getInstance().reportEvent("专题－分享渠道", "渠道", "QQ")
                channel = "qq"
            }
            R.id.btnDDFriends -> {
                Analytics.getInstance().reportEvent("专题－分享渠道", "渠道", "钉钉")
                channel = "dd"
            }
        }
        // Null for any id not registered in the companion map, in which case the Glide load and
        // share are skipped.
        val platformClass = platformClasses.get(view.id)

        platformClass?.let {
            val finalChannel = channel
            // Throws if the fragment has no activity when the button is clicked.
            Glide.with(activity!!)
                .asBitmap()
                .load(bytes)
                .apply(RequestOptions().skipMemoryCache(true))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, anim: Transition<in Bitmap>?) {
                        // The decoded bitmap is attached directly and also saved as a PNG, whose
                        // path goes into image_url. The content type is IMAGE, and the activity is
                        // passed through addition.
                        val shareContent = ShareContent("", "", tagSpecial.tagImage, "")
                        shareContent.bigImage = bitmap
                        shareContent.image_url = ImageFileCache.getInstance(context)
                            .saveImageAndGetPath(System.currentTimeMillis().toString() + ".png", bitmap)
                        shareContent.type = ShareContent.IMAGE
                        shareContent.addition = activity

                        // If no platform instance is returned, nothing happens and no toast is
                        // shown.
                        val platform = SocialComm.getPlatform(activity, it)
                        platform?.share(shareContent, ShareCallback { errCode, msg ->
                            when (errCode) {
                                // Only a successful share posts the special's guid and channel.
                                // AddPointsSubscriber handles the response.
                                Platform.ErrCode.SUCCESS -> {
                                    ToastUtils.showShortToast("分享成功")
                                    // 调用分享成功接口
                                    Api.createRX(UsuallyService::class.java)
                                        .postShare(tagSpecial.guid.toString(), finalChannel).subscribe(AddPointsSubscriber())

                                }
                                // Cancel and auth errors get fixed toasts, and any other code
                                // shows its name and message.
                                Platform.ErrCode.CANCEL -> ToastUtils.showShortToast("分享取消")
                                Platform.ErrCode.AUTH_ERROR -> ToastUtils.showShortToast("分享被拒绝")
                                else -> ToastUtils.showShortToast(errCode.name + ":" + msg)
                            }

                        })
                    }
                })
        }
    }


    /**
     * Binding must happen before headerTitle is used. The "tagSpecial" argument is cast to
     * non-null, so a missing argument throws here. The presenter is attached with this fragment as
     * its view.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toolbar = inflater.inflate(R.layout.fragment_share_special_tag, container, false)
        ButterKnife.bind(this, toolbar)
        headerTitle.text = context?.resources?.getString(R.string.special_subject)

        tagSpecial = arguments?.get("tagSpecial") as TagSpecial
        presenter = TagDetailPresenter()
        presenter.attachView(this, context)
        return toolbar
    }

    override fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Once articles are loaded, returning to the fragment neither reloads nor redraws the
        // poster. If the result was "none" or an empty list, articleList stays empty, so every
        // resume requests again and re-runs initData.
        if (articleList.isEmpty()) {
            // Requests the first page (offset 0) with limit 10 and later_limit 3, ordered by
            // time_published and then score, for this special's guid.
            val pairs = HashMap<String, String>(6)
            pairs.put("fields", "number_of_reads;number_of_bookmarks")
            pairs.put("is_tag_guid", true.toString())
            pairs.put("orderby", "time_published")
            pairs.put("later_orderby", "score")
            pairs.put("limit", 10.toString())
            pairs.put("later_limit", 3.toString())
            pairs.put("offset", 0.toString())
            presenter.loadTagRelateArticles(tagSpecial.guid, pairs)

            // Fills the poster from tagSpecial and the stored user preferences after the article
            // request has been started.
            initData()

        }
    }

    /**
     * Null and unrecognised result types are ignored, and the string "none" hides the list group.
     * An empty list returns early and leaves visibility unchanged. A non-empty list sets up the
     * layout manager, divider and a new adapter, and appends the items to articleList.
     */
    override fun onSuccess(o: Any?) {
        if (o == null) return
        when (o) {
            "none" -> recyclerGroup.visibility = View.GONE
            is List<*> -> {
                if (o.isEmpty()) return
                recyclerGroup.visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(context)
                val dividerItemDecoration = DividerItemDecoration(context, 1, R.color.divider_line, false)
                // The divider gets a 20dp left inset and is added only while a context is
                // available.
                context?.let { context ->
                    dividerItemDecoration.setLeftInset(ScreenUtils.dpToPx(20f))
                    recyclerView.addItemDecoration(dividerItemDecoration)
                }
                adapter = SpecialTagShareAdapter()
                // The cast is unchecked, so the elements are assumed to be Article objects.
                @Suppress("UNCHECKED_CAST")
                articleList.addAll(o as List<Article>)
                adapter!!.setList(articleList)
                recyclerView.adapter = adapter
            }
        }
    }
}
