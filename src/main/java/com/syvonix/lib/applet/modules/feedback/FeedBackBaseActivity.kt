/*
 * Keeps a shared list of every live feedback screen so the whole flow can be closed at once. Each
 * subclass joins the list in onCreate and leaves it in onDestroy, and finishAll finishes the ones
 * that are not already finishing.
 */
package com.syvonix.lib.applet.modules.feedback

import android.os.Bundle
import com.syvonix.lib.applet.modules.base.AppletBaseActivity

internal open class FeedBackBaseActivity : AppletBaseActivity() {

    companion object {

        private val activities = arrayListOf<FeedBackBaseActivity>()

        fun getActivities(): List<FeedBackBaseActivity> {
            return activities
        }

        fun finishAll() {
            getActivities().forEach { activity ->
                if(!activity.isFinishing){
                    activity.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(this)
    }
}
