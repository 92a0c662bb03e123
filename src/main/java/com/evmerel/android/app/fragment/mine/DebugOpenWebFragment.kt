/*
 * Shows a debug screen with a text field whose typed link is passed to UrlRouter.openUrl when the
 * button is tapped. The back button closes the host BaseActivity's lastFragment.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentDebugOpenWebBinding

import app.router.UrlRouter

class DebugOpenWebFragment: BaseFragment() {

    private lateinit var binding: FragmentDebugOpenWebBinding

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_debug_open_web, container, false)
        // The view is inflated from the layout and then bound, so the binding and the returned
        // view share the same root.
        FragmentDebugOpenWebBinding.bind(view).also { binding = it }

        binding.titlebar.title.text = "打开链接"

        binding.titlebar.back.setOnClickListener { (context as? BaseActivity)?.apply { lastFragment?.dismiss() } }

        binding.openWeb.setOnClickListener {
            UrlRouter.openUrl(context, binding.link.text.toString())
        }

        return view
    }

}
