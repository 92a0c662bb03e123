/*
 * Hosts a pager of pages for one video, built by ItemViewPagerAdapter. Users cannot swipe between
 * pages. The page changes only when a ChangePageEvent arrives on the default EventBus. The
 * fragment subscribes in onCreate and unsubscribes in onDestroy. The video is handed in through
 * newInstance, and the adapter is attached once the view exists.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentItemBinding
import com.evmerel.android.app.video.adapter.ItemViewPagerAdapter
import com.evmerel.android.app.video.entity.ChangePageEvent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItemFragment : BaseNoStatusBarFragment() {

    lateinit var binding: FragmentItemBinding
    var video: Video? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentItemBinding.inflate(inflater)
        // Swiping is turned off, so ChangePageEvent is the only way pages change.
        binding.itemViewPager.isUserInputEnabled = false
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate keeps events arriving while the fragment is stopped, until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangePage(event: ChangePageEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, and moves the pager straight to the
        // posted index.
        binding.itemViewPager.currentItem = event.position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no video set, no adapter is attached and the pager stays empty.
        video?.let {
            binding.itemViewPager.adapter = ItemViewPagerAdapter(this, it)
        }
    }

    companion object {

        /**
         * Creates a new instance of this fragment for the given video.
         *
         * @return A new instance of fragment ItemFragment.
         */
        @JvmStatic
        fun newInstance(video: Video): ItemFragment {
            val fragment = ItemFragment()
            // The video is kept in a plain field on this instance, ready for onViewCreated to
            // read.
            fragment.video = video
            return fragment
        }
    }
}
