/*
 * Creates the single-video detail screen. newInstance stores the given guid under the key guid,
 * and creating the view only inflates the detail layout binding and returns its root.
 */
package com.evmerel.android.app.book.fragment.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.FragmentSingleVideoDetailBinding

class SingleVideoCourseFragment : BaseNoStatusBarFragment() {
    /**
     * Set in onChildCreateView and usable only after that call.
     */
    private lateinit var binding: FragmentSingleVideoDetailBinding

    companion object {
        fun newInstance(guid: String?): SingleVideoCourseFragment {
            val args = Bundle()
            args.putString("guid", guid)
            val fragment = SingleVideoCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSingleVideoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

}
