/*
 * Maps a string key to a config object that supplies the adapter, item decoration and layout
 * manager for a titled list, along with the text and visibility of its look-all entry.
 * createConfig returns null for unknown keys, so callers must handle a missing config. The
 * interface defaults give no look-all text and a visible look-all entry, and each config overrides
 * only what differs.
 */
package com.evmerel.android.app.stock

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapterWithoutProgress
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateProjectAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class RecyclerViewWithTitleFactory {
    companion object {
        /**
         * These are the only keys createConfig recognises; any other string yields null.
         */
        const val relateProjectType = "relateProject"
        const val importantNewsPostGroupType = "importantNewsPostGroup"
        const val policyListType = "policyList"
        const val expertOpinionType = "expertOpinion"

        @Retention(AnnotationRetention.RUNTIME)
        annotation class Type

        fun createConfig(type: String, context: Context): RecyclerViewWithTitleConfig<out RecyclerView.ViewHolder, *>? {
            return when (type) {
                relateProjectType -> {
                    RelateProjectConfig(context)
                }
                importantNewsPostGroupType -> {
                    ImportantNewsConfig(context)
                }
                policyListType -> {
                    // Policy lists reuse the expert-opinion config, so they get the same adapter,
                    // decoration, layout manager and look-all text.
                    ExpertOpinionConfig(context)
                }
                expertOpinionType -> {
                    ExpertOpinionConfig(context)
                }
                else -> null
            }
        }
    }
    /**
     * The adapter type is bound to its own view-holder type, so each config returns a concretely
     * typed adapter, while the factory hands configs out with an out-projected holder so that any
     * of them fits one return type.
     */
    interface RecyclerViewWithTitleConfig<VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> {
        fun createAdapter(): A
        fun createItemDecoration(): RecyclerView.ItemDecoration
        fun createLayoutManager(): RecyclerView.LayoutManager
        fun getLookAllText(): CharSequence? {
            return null
        }

        fun getLookAllVisible(): Boolean {
            return true
        }
    }

    class RelateProjectConfig(val context: Context) : RecyclerViewWithTitleConfig<BigConceptPlateRelateProjectAdapter.BigConceptPlateRelateProjectViewHolder, BigConceptPlateRelateProjectAdapter> {
        override fun createAdapter(): BigConceptPlateRelateProjectAdapter {
            return BigConceptPlateRelateProjectAdapter()
        }

        override fun createItemDecoration(): RecyclerView.ItemDecoration {
            return DividerItemDecorationTwo(LinearLayoutManager.VERTICAL, 0.5f, R.color.shape_out, false, 15f)
        }

        override fun createLayoutManager(): RecyclerView.LayoutManager {
            return MyLinearLayoutManager(context)
        }

        /**
         * Hides the look-all entry, overriding the interface default of true.
         */
        override fun getLookAllVisible(): Boolean {
            return false
        }

    }

    open class ExpertOpinionConfig(private val context: Context) : RecyclerViewWithTitleConfig<BigConceptPlateRelateDataAdapterWithoutProgress.BigConceptPlateExpertOpinionChildViewHolder, BigConceptPlateRelateDataAdapterWithoutProgress> {
        override fun createAdapter(): BigConceptPlateRelateDataAdapterWithoutProgress {
            return BigConceptPlateRelateDataAdapterWithoutProgress()
        }

        /**
         * Left open so subclasses can supply the context; createLayoutManager reads it through
         * this getter rather than the field.
         */
        open fun getContext() = context
        override fun createItemDecoration(): RecyclerView.ItemDecoration {
            return DividerItemDecorationTwo(LinearLayoutManager.VERTICAL, 16f, R.color.transparent, false, 0f)
        }

        override fun createLayoutManager(): RecyclerView.LayoutManager {
            return MyLinearLayoutManager(getContext())
        }

        /**
         * A fixed label; it is shown because this config keeps the interface's visible-by-default
         * setting.
         */
        override fun getLookAllText(): CharSequence {
            return "全部"
        }
    }
    /**
     * Passes the same context to the parent and also returns it from getContext, so it differs
     * from ExpertOpinionConfig only by hiding the look-all entry.
     */
    class ImportantNewsConfig(private val context2: Context) : ExpertOpinionConfig(context2) {
        override fun getContext(): Context {
            return context2
        }

        override fun getLookAllVisible(): Boolean {
            return false
        }
    }
}
