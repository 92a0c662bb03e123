/*
 * Shows, for a signed-out user, a horizontally scrolling row of word categories plus a login
 * button and an "all" entry. The view owns the category list, hands it to the adapter once, and
 * refreshes it through setWordCategoryList. It is itself the click listener for both buttons,
 * routing by view id and making a tracking call after each action.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.databinding.ViewWordSubscribeUnloginBinding
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.word.adapter.WordCategoryCustomAdapter
import com.evmerel.android.app.word.fragment.WordCategoryListFragment
import com.evmerel.android.app.zhuge.trackColumnCardAllButtonClick
import com.evmerel.android.app.zhuge.trackOneKeyLogin

class ViewWordSubscribeUnLogin @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding: ViewWordSubscribeUnloginBinding
    private val unLoginWordCategoryAdapter by lazy { WordCategoryCustomAdapter() }
    /**
     * Shared with the adapter through setCategories; it is only cleared and refilled, so the
     * adapter's reference stays valid.
     */
    private val wordCategories = arrayListOf<WordCategory>()

    init {
        binding = ViewWordSubscribeUnloginBinding.inflate(LayoutInflater.from(context), this, true)
        binding.wordCategoryListForUnlogin.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        unLoginWordCategoryAdapter.setCategories(wordCategories)
        binding.wordCategoryListForUnlogin.adapter = unLoginWordCategoryAdapter
        // Adds transparent spacing between the horizontal cards.
        val dividerItemDecoration = DividerItemDecorationTwo(0, 15f, R.color.transparent, false, 0f)
        binding.wordCategoryListForUnlogin.addItemDecoration(dividerItemDecoration)
        // After a fling, the snap helper settles the nearest card into the center of the row.
        LinearSnapHelper().attachToRecyclerView(binding.wordCategoryListForUnlogin)

        binding.loginButton.setOnClickListener(this)
        binding.all.setOnClickListener(this)
    }

    /**
     * A null view or any view other than the two registered buttons falls into the empty branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_button -> {
                VerifyLoginUtil.quickLogin(context, "")
                trackOneKeyLogin()
            }
            R.id.all -> {
                // Opens the category list fragment, passing true, before tracking the click.
                WordCategoryListFragment(true).start(context)
                trackColumnCardAllButtonClick()
            }
            else -> {}
        }
    }

    /**
     * Copies the given items into the shared list and redraws every row; an empty input leaves the
     * row empty.
     */
    fun setWordCategoryList(wordCategoryList: List<WordCategory>) {
        wordCategories.clear()
        wordCategories.addAll(wordCategoryList)
        unLoginWordCategoryAdapter.notifyDataSetChanged()
    }
}
