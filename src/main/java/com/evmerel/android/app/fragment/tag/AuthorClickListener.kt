/*
 * Opens the author page for the special column's first author when its view is clicked. The
 * context must be a BaseActivity, because the click casts it to start the fragment.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.SpecialColumn
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.SpecialTopItemBinding
import com.evmerel.android.app.author.fragment.AuthorFragment

internal class AuthorClickListener
constructor(private val specialColumn: SpecialColumn, private val topLoader: SpecialColumnTopLoader, private val mContext: Context,
            private val mBinding: SpecialTopItemBinding, private val subscribers: List<User>, private val topView: View, private val group: ViewGroup)
    : View.OnClickListener {

    // If the column has no first author, a null guid is passed to AuthorFragment.newInstance.
    override fun onClick(v: View) {
        (mContext as BaseActivity).startFragment(AuthorFragment.Companion.newInstance(specialColumn.firstAuthor?.user_guid), "AuthorFragment")
    }
}
