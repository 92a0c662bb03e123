/*
 * Wraps the fragment in a WeakReferenceHandler whose dealWithMessage ignores every message; the
 * web view fragment uses it to post a delayed runnable.
 */
package com.evmerel.android.app.fragment

import android.os.Message
import androidx.fragment.app.Fragment
import com.evmerel.android.app.util.WeakReferenceHandler

internal class FragmentMessageHandler constructor(fragment: WebViewFragmentNew) :
    WeakReferenceHandler<Fragment>(fragment) {
    override fun dealWithMessage(msg: Message?) {

    }
}
