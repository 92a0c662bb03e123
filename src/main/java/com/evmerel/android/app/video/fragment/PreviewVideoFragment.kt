/*
 * Plays a single local video with GSYVideoPlayer and shows a frame from the same URI as its
 * thumbnail. startPreview packs the LocalVideo into the arguments that onChildCreateView reads
 * back, so it is the entry point this fragment expects. Pause and resume are forwarded to the
 * player. Destruction releases the shared player manager.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.databinding.FragmentPreviewVideoBinding
import com.evmerel.android.app.util.BitmapUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

class PreviewVideoFragment : BaseFragment() {
    private lateinit var binding: FragmentPreviewVideoBinding
    private lateinit var localVideo: LocalVideo

    companion object {
        fun startPreview(activity: BaseActivity?, localVideo: LocalVideo) {
            val previewVideoFragment = PreviewVideoFragment()
            val bundle = Bundle()
            // This key must match the one read back in onChildCreateView.
            bundle.putSerializable("localVideo", localVideo)
            previewVideoFragment.arguments = bundle
            activity?.startFragment(
                previewVideoFragment,
                PreviewVideoFragment::class.java.name
            )
        }
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Clears the player's callbacks, then dismisses the last fragment the host BaseActivity
     * tracks, and always reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        binding.videoPlayer.setVideoAllCallBack(null)
        val currentFragment = (activity as BaseActivity?)?.lastFragment
        currentFragment?.dismiss()
        return true
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreviewVideoBinding.inflate(inflater, container, false)
        // This is a hard cast, so missing arguments or a missing key throw; build the fragment
        // through startPreview.
        localVideo = arguments?.getSerializable("localVideo") as LocalVideo
        val img = ImageView(context)
        img.scaleType = ImageView.ScaleType.FIT_CENTER
        // The thumbnail is a frame taken from the same video URI that is played.
        img.setImageBitmap(BitmapUtils.getVideoFrame(context, localVideo.videoUri))
        binding.videoPlayer.thumbImageView = img
        binding.videoPlayer.setUp(localVideo.videoUri.toString(), true, "")
        binding.videoPlayer.backButton.visibility = View.VISIBLE
        binding.videoPlayer.backButton.setOnClickListener {
            onBackButtonClick(
                it
            )
        }
        // Playback starts as soon as the view is created, with no user tap.
        binding.videoPlayer.startPlayLogic()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseAllVideos acts on the global manager, so it stops every GSY player, not only this
        // one.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming follow the fragment lifecycle, so playback stops while the screen
        // is in the background.
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }
}
