/*
 * Base RecyclerView adapter that links visible rows to BackgroundStockManager. When a holder
 * attaches to the window, the entity at its position in getListForStock() is registered with the
 * holder as its NotifyListener. That entity is an Article or Word (possibly wrapped in an Item)
 * for the three feed holder types, or a Stock for the stock holder. On detach the same lookup
 * unregisters it, so each visible row keeps a live registration only while on screen. Attaching or
 * detaching the RecyclerView itself is only logged, and only in debug mode.
 */
package com.evmerel.android.app.base

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.industry.adapter.IndustryStockAdapter
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.word.viewholder.WordFeedViewHolder

abstract class BaseAdapterForArticleView<E: RecyclerView.ViewHolder, T>: RecyclerView.Adapter<E>(), GetListListener<T> {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (BackgroundStockManager.isDebug()) {
            LogUtils.logDebug(TAG, "onAttachedToRecyclerView():$recyclerView")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (BackgroundStockManager.isDebug()) {
            LogUtils.logDebug(TAG, "onDetachedFromRecyclerView():$recyclerView")
        }
    }

    override fun onViewAttachedToWindow(holder: E) {
        super.onViewAttachedToWindow(holder)
        val backgroundStockManager = BackgroundStockManager
        if (backgroundStockManager.isDebug()) {
            LogUtils.logDebug(TAG, "onViewAttachedToWindow()：$holder")
        }
        // bindingAdapterPosition is NO_POSITION when the holder has no data position in this
        // adapter. The size check skips positions past a shrunken list: position 5 with a
        // 5-element list registers nothing.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION && getListForStock() != null) {
            val size = getListForStock()!!.size
            if (position < size) {
                // An Item is unwrapped so that the registered key is the inner Article or Word,
                // the same key that detach later unregisters. Holders of these types must
                // implement NotifyListener, or the cast below throws ClassCastException.
                if (holder is ArticleViewHolder || holder is FindArticleRecommendAdapter.ViewHolder || holder is WordFeedViewHolder) {
                    if (getListForStock() != null) {
                        val entity = getListForStock()!![position]
                        if (entity is Item) {
                            if (entity.getItem() is Article || entity.getItem() is Word) {
                                backgroundStockManager.register(entity.getItem(), holder as BackgroundStockManager.NotifyListener)
                            }
                        } else if (entity is Article || entity is Word) {
                            backgroundStockManager.register(entity, holder as BackgroundStockManager.NotifyListener)
                        }
                    }
                } else if (holder is IndustryStockAdapter.StockViewHolder) {
                    if (getListForStock() != null) {
                        val entity = getListForStock()!![position]
                        if (entity is Stock) {
                            backgroundStockManager.register(entity, holder as BackgroundStockManager.NotifyListener)
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: E) {
        val backgroundStockManager = BackgroundStockManager
        if (backgroundStockManager.isDebug()) {
            LogUtils.logDebug(
                TAG, """onViewDetachedFromWindow()：$holder，holder.bindingAdapterPosition：${holder.bindingAdapterPosition}"""
            )
            LogUtils.logDebug(
                TAG, """onViewDetachedFromWindow()：$holder，holder.bindingAdapterPosition：${holder.bindingAdapterPosition}"""
            )
        }
        super.onViewDetachedFromWindow(holder)
        // The position is read after super.onViewDetachedFromWindow, and it selects the entity
        // whose registration is removed.
        val position = holder.bindingAdapterPosition
        // Every holder type registered on attach is unregistered here.
        if (holder is ArticleViewHolder || holder is FindArticleRecommendAdapter.ViewHolder || holder is WordFeedViewHolder || holder is IndustryStockAdapter.StockViewHolder) {
            if (position != RecyclerView.NO_POSITION && getListForStock() != null) {
                val size = getListForStock()!!.size
                if (position < size) {
                    if (getListForStock() != null) {
                        val entity = getListForStock()!![position]
                        LogUtils.logTrace(TAG, "遍历查找()：$entity")
                        // An Item whose inner value is neither Article nor Word returns at once,
                        // so nothing is unregistered for it.
                        if (entity is Item) {
                            if (entity.getItem() is Article || entity.getItem() is Word) {
                                backgroundStockManager.unregisterFor(
                                    entity.getItem(), holder as BackgroundStockManager.NotifyListener
                                )
                                if (backgroundStockManager.isDebug()) {
                                    LogUtils.logTrace(TAG, "找到是文章/快报的Item：$entity")
                                }
                            } else {
                                return
                            }
                        } else if (entity is Article || entity is Word || entity is Stock) {
                            backgroundStockManager.unregisterFor(
                                entity, holder as BackgroundStockManager.NotifyListener
                            )
                            if (backgroundStockManager.isDebug()) {
                                LogUtils.logTrace(TAG, "找到是文章/快报单个entity：$entity")
                            }
                        } else {
                            if (backgroundStockManager.isDebug()) {
                                LogUtils.logTrace(
                                    TAG, "stockList里边没找到该entity：$entity"
                                )
                            }
                        }
                    }
                    // Returning here keeps the NO_POSITION fallback below from running once an
                    // in-range entity was looked up.
                    return
                }
            }
            // With no position the entity cannot be found, so the holder is passed alone to
            // unregister. A position at or past the list size, or a null list with a valid
            // position, reaches neither branch and unregisters nothing.
            if (position == RecyclerView.NO_POSITION) {
                backgroundStockManager.unregister(holder as BackgroundStockManager.NotifyListener)
                if (backgroundStockManager.isDebug()) {
                    LogUtils.logTrace(TAG, "NO_POSITION：$holder")
                }
            }
        }
    }

    companion object {
        private const val TAG = "BaseAdapterForArticleView"
    }
}
