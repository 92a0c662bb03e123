/*
 * Holds per-activity host state for a V8 runtime. getOrCreate asks the shared ActivityScope holder
 * for an activity's host and passes it a V8HostCreator for building one. Each host observes its
 * activity's lifecycle. On resume, it posts every queued task to the app service with that task's
 * stored delay. createV8Object makes objects on the runtime and has this host's bindings written
 * into them.
 */
package com.syvonix.lib.applet.page

import android.app.Activity
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.canvas2.DataUrlParser
import com.syvonix.lib.applet.canvas2.binding.BindingWriter
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.ActivityScope

class V8Host private constructor(
    val activity: FinAppHomeActivity,
    private val v8: V8
) {

    init {
        HashMap<Runnable, Long>()
    }

    /**
     * Queued tasks mapped to the delay each should be posted with; in this code they are read and
     * cleared only under the instance lock.
     */
    private val pendingTasks = HashMap<Runnable, Long>()

    /**
     * Resolved afresh through the activity's container on every access.
     */
    private val service: AppService get() = activity.finAppletContainer.serviceHost().appService()

    init {
        object : DataUrlParser() {
            init {
                Regex("data:\\w+/\\w+;base64,")
            }
        }
        activity.lifecycleRegistry.addObserver(object : ActivityLifecycleAdapter() {
            override fun onPause() {
                super.onPause()
                onActivityPause(this@V8Host)
            }

            override fun onResume() {
                super.onResume()
                onActivityResume(this@V8Host)
            }
        })
    }


    fun createV8Object(): V8Object {
        return V8Object(v8).also {
            // BindingWriter receives both the new object and this host.
            BindingWriter.write(it, this)
        }
    }

    @Synchronized
    private fun pauseTasks() {
    }


    @Synchronized
    private fun flushPendingTasks() {
        if (pendingTasks.isNotEmpty()) {
            for ((task, delay) in pendingTasks) {
                // Each task is posted with its own delay, counted from the resume. The map is
                // cleared afterwards so a later resume does not post the same tasks again.
                service.postDelayed(task, delay)
            }
            pendingTasks.clear()
        }
    }

    companion object {

        private val instanceHolder = ActivityScope<V8Host>()

        fun getInstanceHolder() = instanceHolder

        fun onActivityPause(host: V8Host) {
            host.pauseTasks()
        }

        fun onActivityResume(host: V8Host) {
            host.flushPendingTasks()
        }

        fun getOrCreate(activity: FinAppHomeActivity, v8: V8): V8Host {
            return getInstanceHolder().obtain(activity, V8HostCreator(activity, v8))
        }

        private class V8HostCreator(
            private val activity: FinAppHomeActivity,
            private val v8: V8
        ) : (Activity) -> V8Host {
            /**
             * The Activity argument is ignored; the host is built from the activity and runtime
             * captured at construction.
             */
            override fun invoke(it: Activity): V8Host {
                return V8Host(activity, v8)
            }
        }

    }
}
