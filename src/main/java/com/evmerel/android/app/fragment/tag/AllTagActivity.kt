/*
 * Opens a screen that hosts one AllTagFragment for a tag guid, a source label and a type. Callers
 * go through newInstance, which stores the three strings as intent extras, and onCreate reads them
 * back under the same keys. The Tag overload works out the type itself before building the intent.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Tag

/**
 * 承载 AllTagFragment，按 guid / sourceZhuge / type 展示话题、专题或专栏的全部内容
 */
class AllTagActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // With no extras at all, no fragment is added. A missing key falls back to an empty
        // string.
        intent.extras?.apply {
            val tagGuid = getString("guid", "")
            val sourceZhuge = getString("sourceZhuge", "")
            val type = getString("type", "")
            addMainFragment(AllTagFragment.createForGuid(tagGuid, sourceZhuge, type))
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context, tag: Tag, sourceZhuge: String) {
            // A special column takes priority over a special report, so a tag with both flags set
            // gives "specialColumn". A tag with neither flag gives "tag".
            val type = if (tag.isIs_special_column) {
                "specialColumn"
            } else if (tag.isIs_special_report) "specialTag" else "tag"
            newInstance(context, tag.tag_guid.toString(), sourceZhuge, type)
        }

        @JvmStatic
        fun newInstance(context: Context, guid: String, sourceZhuge: String, @AllTagFragment.Type type: String) {
            val intent = Intent(context, AllTagActivity::class.java)
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putString("sourceZhuge", sourceZhuge)
            bundle.putString("type", type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
