/*
 * Shows the device's videos in a four-column grid so the user can pick one and go on to the
 * upload-info screen. View creation inflates the binding, wires the adapter and title bar, then
 * calls loadVideos. loadVideos runs queryVideos on an io thread and hands the list, on the main
 * thread, to the videos list that the adapter renders. Selection lives on each LocalVideo: the
 * adapter's click callback turns the next-step text black when any video is selected and gray
 * otherwise. The next-step click opens the first selected video.
 */
package com.evmerel.android.app.video.fragment

import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.databinding.FragmentSelectedVideoBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.video.adapter.SelectedVideoAdapter
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers

class SelectedVideoFragment : BaseFragment() {
    private lateinit var binding: FragmentSelectedVideoBinding

    /**
     * The adapter holds this same list by reference, so changes here only show after the adapter
     * is notified.
     */
    private val videos = mutableListOf<LocalVideo>()
    /**
     * Created lazily on first use in onChildCreateView and wrapping the videos list above.
     */
    private val adapter by lifecycleLazy { SelectedVideoAdapter(videos) }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectedVideoBinding.inflate(inflater, container, false)
        // The span count of 4 must match the column count given to GridSpacingItemDecoration
        // below, or spacing will be computed for the wrong columns.
        binding.videoRecycler.layoutManager = GridLayoutManager(context, 4)
        adapter.addOnItemClickListener(object : SelectedVideoAdapter.OnItemClickListener {
            override fun onItemClick() {
                setNextButtonTextColor(
                    if (isAnySelectedOf()) R.color.black
                    else R.color.text_gray
                )
            }
        })
        binding.videoRecycler.adapter = adapter
        val decoration =
            GridSpacingItemDecoration(4, DensityUtil.itemSpacing, false)
        binding.videoRecycler.addItemDecoration(decoration)
        binding.titleBar.title.text = context?.resources?.getString(R.string.select_video)
        binding.titleBar.idRightText.text =
            context?.resources?.getString(R.string.next_step)
        binding.titleBar.idRightText.visibility = View.VISIBLE
        binding.titleBar.idRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Starts gray because nothing can be selected until loading finishes.
        setNextButtonTextColor(R.color.text_gray)
        loadVideos()
        initListeners()
        return binding.root
    }

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener { (activity as BaseActivity?)?.getLastFragment()?.dismiss() }
        // Returning true consumes the long press, so no ordinary click fires after the link is
        // copied.
        binding.requireAndInfo.setOnLongClickListener {
            ClipboardUtil.copy(context, UPLOAD_VIDEO_URL)
            ToastUtils2.showShortText2("链接已复制")
            true
        }
        binding.titleBar.idRightText.setOnClickListener {
            // With nothing selected the click does nothing; with several selected, only the first
            // in list order (newest modified first) is passed on.
            if (videos.any { it.isSelected == true }) {
                UploadVideoInfoFragment.start(context, videos.first { it.isSelected == true })
            }
        }
    }

    private fun loadVideos() {
        // The dialog stays open until the list is delivered or an error arrives.
        val dialog = LoadingDialogHelper.createLoadingDialog(context)
        Observable.unsafeCreate<List<LocalVideo>> { observer -> queryVideos(observer) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(object : AbstractSubscriber<List<LocalVideo>>() {
                override fun onNext(list: List<LocalVideo>) {
                    // Appends instead of replacing, so the list only holds one query's rows if
                    // this runs once per view.
                    videos.addAll(list)
                    // Reuses onComplete so the grid refreshes and the dialog closes as soon as the
                    // rows are appended.
                    onComplete()
                }

                override fun onComplete() {
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }

                // On failure the grid keeps whatever it had and only the dialog is closed.
                override fun onError(e: Throwable?) {
                    dialog.dismiss()
                }
            })
    }

    private fun isAnySelectedOf(): Boolean = videos.any { it.isSelected == true }

    private fun setNextButtonTextColor(colorId: Int) {
        // A detached fragment has no context, so recoloring is skipped instead of touching the
        // skin colors.
        if (context == null) {
            return
        }
        binding.titleBar.idRightText.setTextColor(SkinManager.getInstance().getColor(colorId))
    }

    companion object {
        private const val UPLOAD_VIDEO_URL = "https://www.media-site.example/video/upload"

        private fun queryVideos(subscriber: Observer<in List<LocalVideo>>) {
            // Only the id and duration columns are read, sorted by modification time with the
            // newest first.
            val cursor = AppContextHolder.getApp().applicationContext.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION),
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED + " desc")
            try {
                cursor.use {
                    if (cursor != null) {
                        val columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        val columnIndexDur = cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.DURATION)
                        val localVideos: MutableList<LocalVideo> = ArrayList()
                        while (cursor.moveToNext()) {
                            val vId = cursor.getLong(columnIndexID)
                            // Integer division turns milliseconds into whole seconds, e.g. 90500
                            // ms becomes 90.
                            val duration = cursor.getInt(columnIndexDur) / 1000
                            // Builds the item's content Uri by appending its id, e.g. id 42
                            // becomes the external video Uri followed by /42.
                            val contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vId)
                            // Each video starts unselected, which is why the next-step text begins
                            // gray.
                            localVideos.add(LocalVideo(contentUri, duration, null, vId, false))
                        }
                        // One list holds every row, so an empty library emits an empty list. If
                        // the query returns null, an error is signalled.
                        subscriber.onNext(localVideos)
                    } else {
                        subscriber.onError(IllegalStateException("video query returned no cursor"))
                    }
                }
            } catch (e: Exception) {
                println("cursor is exception " + e.message)
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                cursor?.close()
            }
        }
    }
}
