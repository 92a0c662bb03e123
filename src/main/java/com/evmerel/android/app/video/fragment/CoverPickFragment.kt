/*
 * Lets the user pick a cover frame from a local video. On creation it reads the LocalVideo from
 * the arguments and sets up a looping player that pauses right after it prepares. It fills a
 * six-item horizontal strip with evenly spaced frames and decodes the frame at position into the
 * preview and the ChoiceCover. Dragging the cover turns its x offset into a time in milliseconds
 * and seeks the player at most once every 50 ms. When the scroll state changes, the exact frame at
 * that time is decoded in the background and stored as coverBitmap, which a click on label passes
 * to the registered OnClickListener.
 */
package com.evmerel.android.app.video.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.SeekParameters
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.databinding.FragmentCoverPickBinding
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.video.widget.ChoiceCover
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.talrovex.base.util.FileProcessUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlin.math.min
import kotlin.math.roundToInt

class CoverPickFragment : BaseFragment() {

    private var onClickListener: OnClickListener? = null
    lateinit var localVideo: LocalVideo
    /**
     * Selected time in milliseconds. It starts at 0, so the first decoded frame is the video
     * start, and the scroll listener rewrites it.
     */
    var position = 0L
    /**
     * Video length in milliseconds, since videoDuration is multiplied by 1000 and frameAt later
     * turns milliseconds into microseconds.
     */
    var duration = 0L

    /**
     * Last frame decoded for the cover. It stays null until a background decode succeeds, and
     * onClickConfirm receives it even when it is null.
     */
    private var coverBitmap: Bitmap? = null

    /**
     * One sixth of the screen width, the same as Adapter.thumbSize, so the six thumbnails span the
     * screen. It is also the cover height and is taken off the draggable width.
     */
    val thumbHeight = ScreenUtils2.screenWidth() / 6

    lateinit var binding : FragmentCoverPickBinding

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCoverPickBinding.inflate(inflater,container,false)

        // The arguments must hold "localVideo" as stored by newInstance, otherwise this cast
        // throws.
        localVideo = arguments?.getSerializable("localVideo") as LocalVideo
        duration = localVideo.videoDuration * 1000L
        val imageView = ImageView(context)

        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // This frame is decoded synchronously on the calling thread.
        val bitmap = BitmapUtils.getVideoFrame(context, localVideo.videoUri)
        imageView.setImageBitmap(bitmap)
        binding.player.setThumbImageView(imageView)

        binding.backButton.visibility = View.VISIBLE

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        val gsyVideoOption =
            GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setSoundTouch(false)
        val DiaVolumeProBar =
            ContextCompat.getDrawable(context!!, R.drawable.my_video_volume_progress_bg)
        gsyVideoOption
            .setDialogVolumeProgressBar(DiaVolumeProBar)
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setShowFullAnimation(false)
            .setUrl(localVideo.videoUri.toString())
            .setCacheWithPlay(false)
            .setNeedShowWifiTip(false)
            .setLooping(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Pausing 10 ms after prepare leaves the player on a still frame that seeks can
                // move. startPlayLogic below is what leads to this prepare.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    binding.player.setSoundEffectsEnabled(false)
                    binding.player.postDelayed({
                        binding.player.onVideoPause()
                    }, 10)
                }
            }).build(binding.player)

        binding.player.startPlayLogic()

        val layoutManager =
            MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager

        val adapter = Adapter(localVideo, context!!)
        binding.recyclerView.adapter = adapter

        // position is still 0 here, so the first frame is decoded off the main thread and becomes
        // the initial cover.
        doAsync {
            val bitmap = frameAt(context, localVideo.videoUri, position)
            uiThread {
                if (bitmap != null) {
                    binding.imageView.setImageBitmap(bitmap)
                    binding.cover.setBitmap(bitmap)
                    coverBitmap = bitmap
                }
            }
        }

        binding.cover.layoutParams.height = thumbHeight

        // These locals are captured and shared by every call of the listener below.
        var lastSeekTime: Long = 0
        var percent = 0.0f

        val d2 = resources.getDimension(R.dimen.dp_2) * 2

        binding.cover.setOnScrollBorderListener(@UnstableApi object :
            ChoiceCover.OnScrollBorderListener {
            override fun OnScrollBorder(x: Float, y: Float) {
                // roundToInt gives an Int that is divided by a Float, so the result is a fraction
                // of the travel width. For example, width 1080, thumbHeight 180 and d2 8 give a
                // travel of 892; x = 446 then gives percent 0.5, and a duration of 60000 gives
                // position 30000. min caps the time at duration when x goes past the travel.
                percent = x.roundToInt() / (binding.cover.width - thumbHeight - d2)
                position = min(duration, (percent * duration).toLong())
                val time = System.currentTimeMillis()
                //时间大于 50 毫秒后更新界面啊
                if (time - lastSeekTime > 50) {
                    lastSeekTime = System.currentTimeMillis()
                    (GSYVideoManager.instance().player.mediaPlayer
                            as? IjkExo2MediaPlayer)?.setSeekParameter(
                        SeekParameters.CLOSEST_SYNC
                    )
                    (GSYVideoManager.instance().player.mediaPlayer
                            as? IjkExo2MediaPlayer)?.seekTo(position)
                    binding.imageView.visibility = View.GONE
                }
                // The still preview stays hidden while dragging so the player frame shows through.
                binding.imageView.visibility = View.GONE
            }

            // Once the drag state changes, the exact frame at position is decoded and shown in the
            // preview and the cover. It also becomes the bitmap handed to onClickConfirm.
            override fun onScrollStateChange() {
                doAsync {
                    val bitmap = frameAt(context, localVideo.videoUri, position)
                    uiThread {
                        if (bitmap != null) {
                            binding.imageView.setImageBitmap(bitmap)
                            binding.cover.setBitmap(bitmap)
                            binding.imageView.visibility = View.VISIBLE
                            coverBitmap = bitmap
                        }
                    }
                }
            }
        })

        // Logs the shared state only and changes nothing.
        binding.player.setOnSeekCompleteListener {
            LogUtils.logError("seek", "OnSeekComplete")
            LogUtils.logError("seek", "time:$position")
            LogUtils.logError("seek", "duration:$duration")
            LogUtils.logError("seek", "percent:$percent")
        }

        initListeners()

        return binding.root
    }

    /**
     * Releases every GSY player when the fragment is destroyed, not only this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Writes the player's current frame to a JPEG named with the current time and decodes it back
     * into the cover. coverBitmap is left unchanged.
     */
    fun saveFrameFromVideoPlayer() {
        doAsync {
            val imageFile =
                FileProcessUtil.getFile(context, System.currentTimeMillis().toString() + ".jpg", false)
            imageFile.createNewFile()
            binding.player.saveFrame(imageFile) { _, _ ->
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                uiThread {
                    if (bitmap != null) {
                        binding.cover.setBitmap(bitmap)
                    }
                }
            }
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    /**
     * A click on label confirms with the current coverBitmap. A click on subtitle only reports the
     * selection action.
     */
    private fun initListeners() {
        binding.label.setOnClickListener {
            onClickListener?.onClickConfirm(coverBitmap)
        }

        binding.subtitle.setOnClickListener {
            onClickListener?.onClickSelected()
        }
    }

    override fun setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this@CoverPickFragment, true, binding.topLayout)
        StatusBarUtil.setStatusBarColorFlags(activity, true)
    }

    /**
     * Shows six thumbnails of the video, each decoded in the background when it is bound.
     */
    class Adapter(var video: LocalVideo, var context: Context) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var image: ImageView = itemView.findViewById(R.id.image)
        }

        val thumbSize = ScreenUtils2.screenWidth() / 6
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Times are spread over fifths of the duration in milliseconds, multiplying before
            // dividing to keep integer precision. For a 60 s video, position 2 gives 24000 and
            // position 5 gives 60000.
            val time = if (position == 5) video.videoDuration * 1000 else video.videoDuration * 1000 * position / 5
            // Each bind starts a new decode, and the bitmap is set on whichever holder was bound
            // when the decode finishes.
            doAsync {
              val bitmap = frameAt(context,video.videoUri,time.toLong())
                uiThread {
                    if(bitmap!=null)
                        holder.image.setImageBitmap(bitmap)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_preview_thumb, parent, false)
            // Items are square, one sixth of the screen width on each side.
            view.layoutParams = ViewGroup.LayoutParams(thumbSize, thumbSize)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // The count is fixed at six: positions 0 to 5 map to 0/5 through 5/5 of the duration.
            return 6
        }
    }

    interface OnClickListener {
        fun onClickSelected()

        fun onClickConfirm(bitmap: Bitmap?)
    }

    /**
     * Clears the player callback so no late onPrepared pause runs, then dismisses the activity's
     * lastFragment when it is a BaseActivity. It always reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        binding.player.setVideoAllCallBack(null)
        (activity as BaseActivity?)?.lastFragment?.dismiss()
        return true
    }

    companion object AuthorVideoLoader {

        /**
         * time is in milliseconds and is converted to microseconds. OPTION_CLOSEST returns the
         * exact frame rather than a sync frame. An IllegalArgumentException gives null, other
         * exceptions propagate, and the retriever is released in every case.
         */
        fun frameAt(context: Context?, uri: Uri?, time: Long): Bitmap? {
            var bitmap: Bitmap?
            val retriever = MediaMetadataRetriever()
            try {
                retriever.apply {
                    setDataSource(context, uri)
                }
                bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                bitmap = null
            } finally {
                retriever.release()
            }
            return bitmap
        }

        @Throws(IOException::class)
        fun frameFromUrl(context: Context?, url: String?, isSD: Boolean, time: Long): Bitmap? {
            var bitmap: Bitmap?
            val retriever = MediaMetadataRetriever()
            try {
                if (isSD) {
                    retriever.apply {
                        setDataSource(context, Uri.fromFile(File(url)))
                    }
                } else {
                    retriever.setDataSource(url, HashMap())
                }
                bitmap = retriever.getFrameAtTime(time * 1000)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                bitmap = null
            } finally {
                retriever.release()
            }
            return bitmap
        }

        /**
         * frameTimeMicros is in microseconds, unlike the milliseconds used by frameAt. The frame
         * is center-cropped, and OPTION_CLOSEST asks the decoder for the exact frame.
         */
        fun loadFrameInto(context: Context, url: String?, imageView: ImageView, frameTimeMicros: Long) {
            val options =
                RequestOptions.frameOf(frameTimeMicros)
            options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
            options.transform(FrameTransformation(context))
            Glide.with(context)
                .load(url)
                .centerCrop()
                .apply(options)
                .into(imageView)
        }

        /**
         * Stores the video under the same key that onChildCreateView reads.
         */
        fun newInstance(localVideo: LocalVideo): CoverPickFragment {
            val fragment = CoverPickFragment()
            val bundle = Bundle()
            bundle.putSerializable("localVideo", localVideo)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns the bitmap unchanged. Its only effect is to add a fixed string to Glide's disk
         * cache key.
         */
        class FrameTransformation(private val context: Context) : BitmapTransformation() {

            override fun transform(
                pool: BitmapPool, toTransform: Bitmap,
                outWidth: Int, outHeight: Int
            ): Bitmap {
                return toTransform
            }

            public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                try {
                    // The key is built from the package name and a constant, so it is the same on
                    // every call.
                    messageDigest.update((context.packageName + "RotateTransform").toByteArray(charset("utf-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
