/*
 * Opens WordCategoryDetailFragment in a bare activity. start puts the guid into the extras under
 * "guid", and onCreate reads it back and passes it to the fragment, null included.
 */
package com.evmerel.android.app.word.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity

class WordCategoryDetailActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    val bundle: Bundle? = intent.extras
    val fragment = WordCategoryDetailFragment.newInstance(bundle?.getString("guid"))
    addMainFragment(fragment)
  }

  companion object {
    fun start(guid: String?, context: Context) {
      val intent = Intent(context, WordCategoryDetailActivity::class.java)
      val bundle = Bundle()
      bundle.putString("guid", guid)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }
  }
}
