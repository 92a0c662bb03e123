/*
 * Loads SVGA animations from the app's assets through the library's shared parser and turns each
 * parsed entity into a drawable. The plain loader only decodes and hands the drawable to the
 * caller's callback. The view extension caches parsed entities by file name, counts each load as a
 * user, and sets the drawable on the view. When the view's context is a lifecycle owner and
 * autoRelease is set, it decrements that count on destroy and clears the cached entity when the
 * count reaches zero.
 */
package com.pelrinex.thirdpart.svga

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.foundationsdk.utils.PLVAppUtils
import com.pelrinex.foundationsdk.utils.PLVSugarUtil

object PLVSvgaHelper {
    private val TAG = PLVSvgaHelper::class.java.simpleName
    /**
     * Cached parsed entities keyed by asset file name, filled only by the view extension's
     * successful decodes and emptied by its destroy observer.
     */
    private val svgaVideoEntityMap = LinkedHashMap<String, SVGAVideoEntity>()

    /**
     * Number of loads per asset file name that still hold the cached entity.
     */
    private val svgaUserCountMap = HashMap<String, Int>()

    /**
     * Runs once, on first access to this object, and initialises the shared parser only when an
     * application instance is available.
     */
    init {
        PLVAppUtils.getApp()?.let {
            val parser = SVGAParser.shareParser()
            parser.init(it)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadFromAssets(fileName: String, onSuccess: PLVSugarUtil.Consumer<SVGADrawable>, onError: PLVSugarUtil.Callback? = null) {
        // Does not read or fill the entity cache, so each call decodes the file again.
        val parser = SVGAParser.shareParser()
        parser.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion{

            override fun onError() {
                PLVCommonLog.e(TAG, "loadFromAssets error: $fileName" )
                onError?.onCallback()
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                onSuccess.accept(drawable)
            }

        })
    }

    /**
     * 异步加载assets目录下的svga文件到SVGAImageView
     *
     * @receiver 目标View
     * @param fileName 文件名称
     */
    @JvmStatic
    @JvmOverloads
    fun SVGAImageView.loadFromAssets(fileName: String, autoStart: Boolean = true, autoRelease: Boolean = true) {
        // Shared by the cache-hit and decode paths, so both set the drawable and optionally start
        // the animation the same way.
        var parseCompletion: PLVSugarUtil.Consumer<SVGADrawable> =
            object : PLVSugarUtil.Consumer<SVGADrawable> {
                override fun accept(value: SVGADrawable) {
                    this@loadFromAssets.setImageDrawable(value)
                    if (autoStart) {
                        this@loadFromAssets.startAnimation()
                    }
                }

            }
        // A cache hit applies the drawable synchronously. Every load counts as a user of the
        // entity, and it is released only after the last counted user's owner is destroyed.
        svgaUserCountMap[fileName] = (svgaUserCountMap[fileName] ?: 0) + 1
        if (svgaVideoEntityMap.containsKey(fileName)) {
            val videoEntity = svgaVideoEntityMap[fileName]!!
            parseCompletion.accept(SVGADrawable(videoEntity))
        }else{
            val parser = SVGAParser.shareParser();
            // A second load made before this decode completes finds no cache entry and also
            // decodes, and the later completion overwrites the entry.
            parser.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Stored before the drawable is applied, so later loads of the same file hit
                    // the cache.
                    svgaVideoEntityMap[fileName] = videoItem
                    parseCompletion.accept(SVGADrawable(videoItem))
                }

                override fun onError() {
                    PLVCommonLog.e(TAG, "loadFromAssets error: $fileName" )
                }

            })
        }
            // Release is only wired up when the view's context itself implements LifecycleOwner,
            // such as an activity.
            context?.let {
                (it as? LifecycleOwner)?.let {
                    if (autoRelease) {
                        it.lifecycle.addObserver(object : GenericLifecycleObserver {

                            override fun onStateChanged(source: LifecycleOwner?, event: Lifecycle.Event?) {
                                // For example, two views load one file, so the count is 2. The
                                // first owner destroyed leaves 1, and the second leaves 0, which
                                // removes and clears the entity.
                                if (source?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                                    // On destroy this user is released; the entity is removed and
                                    // cleared once no other counted user remains.
                                    val left = (svgaUserCountMap[fileName] ?: 1) - 1
                                    if (left > 0) {
                                        svgaUserCountMap[fileName] = left
                                    } else {
                                        svgaUserCountMap.remove(fileName)
                                        svgaVideoEntityMap.remove(fileName)?.clear()
                                    }
                                }
                            }
                        })
                    }
                }
            }
   
    }

}
