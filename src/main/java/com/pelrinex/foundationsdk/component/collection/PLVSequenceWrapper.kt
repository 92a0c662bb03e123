package com.pelrinex.foundationsdk.component.collection

import com.pelrinex.foundationsdk.utils.PLVSugarUtil

import io.reactivex.Observable

/**
 * 集合序列方法的封装类，可以按照需求不断封装
 *
 * 关于概念的解释
 * - 中间操作符 (Intermediate operator): 中间操作符是生成另一个序列的惰性操作符。它们不会触发任何东西，直到设定终端操作。一个常用例子就是 map()。
 * - 终端操作符 (Terminal operator): 终端操作符是直接返回一个值或在序列上进行迭代计算操作。序列经由终端操作符触发，例如 average()。
 *
 */
abstract class PLVSequenceWrapper<T> {

    companion object {
        @JvmStatic
        fun <T> wrap(iterable: Iterable<T>): PLVSequenceWrapper<T> {
            return object : PLVSequenceWrapper<T>() {
                override fun consume(sink: (T) -> Unit) {
                    iterable.forEach(sink)
                }
            }
        }

        @JvmStatic
        fun <T> wrap(array: Array<T>): PLVSequenceWrapper<T> {
            return wrap(array.toList())
        }

        @JvmStatic
        fun <T> just(vararg elements: T): PLVSequenceWrapper<T> {
            return wrap(elements.toList())
        }

        @JvmStatic
        fun <T> repeat(n: Int): PLVSequenceWrapper<Int> {
            return object : PLVSequenceWrapper<Int>() {
                override fun consume(sink: (Int) -> Unit) {
                    for (i in 0 until n) sink(i)
                }
            }
        }
    }

    /**
     * Performs the given [consumer] on each element.
     */
    @Suppress("UNREACHABLE_CODE")
    fun forEach(consumer: (T) -> Unit) {
        consume(consumer)
    }

    /**
     * Returns a sequence containing all elements of the original sequence and then
     * calls the specified function [consumer] on each element of the original sequence while it is iterated.
     */
    @Suppress("UNREACHABLE_CODE")
    fun onEach(consumer: (T) -> Unit): PLVSequenceWrapper<T> {
        return object : PLVSequenceWrapper<T>() {
            override fun consume(sink: (T) -> Unit) {
                // The consumer runs at consumption time, not when onEach is called, and once again
                // per consume.
                this@PLVSequenceWrapper.consume {
                    consumer(it)
                    sink(it)
                }
            }
        }
    }

    /**
     * Java使用的forEach方法
     */
    @Suppress("UNREACHABLE_CODE")
    fun forEach(consumer: PLVSugarUtil.Consumer<T>) {
        consume { consumer.accept(it) }
    }

    /**
     * Java使用的onEach方法
     */
    @Suppress("UNREACHABLE_CODE")
    fun onEach(consumer: PLVSugarUtil.Consumer<T>): PLVSequenceWrapper<T> {
        return onEach { consumer.accept(it) }
    }

    @Suppress("UNREACHABLE_CODE")
    fun all(predicate: (T) -> Boolean): Boolean {
        // The whole source is collected before testing, so evaluation never stops early. Empty
        // input yields true.
        for (element in toMutableList()) if (!predicate(element)) return false
        return true
    }

    @Suppress("UNREACHABLE_CODE")
    fun any(predicate: (T) -> Boolean): Boolean {
        // Empty input yields false.
        for (element in toMutableList()) if (predicate(element)) return true
        return false
    }

    /**
     * 功能同 forEach，主要作为子类的实现方法，提供更多的中间操作符时使用
     */
    protected abstract fun consume(sink: (T) -> Unit)

    /**
     * Returns a sequence containing only distinct elements from the given sequence.
     *
     * The elements in the resulting sequence are in the same order as they were in the source sequence.
     */
    @Suppress("UNREACHABLE_CODE")
    fun distinct(): PLVSequenceWrapper<T> {
        // The LinkedHashSet keeps the first occurrence of each element in source order; the source
        // is read once, right away.
        return wrap(toMutableSet())
    }

    /**
     * Returns a sequence containing only elements from the given sequence
     * having distinct keys returned by the given [selector] function.
     */
    @Suppress("UNREACHABLE_CODE")
    fun <K> distinctBy(selector: (T) -> K): PLVSequenceWrapper<T> {
        // This is eager: the set and the filtered list are built now, so later consumes replay
        // this snapshot. The first element per key is kept.
        return HashSet<K>()
                .let { set ->
                    wrap(toMutableList().filter {
                        set.add(selector(it))
                    })
                }
    }

    /**
     * Returns a sequence containing all elements except first [n] elements.
     */
    @Suppress("UNREACHABLE_CODE")
    fun drop(n: Int): PLVSequenceWrapper<T> {
        return object : PLVSequenceWrapper<T>() {
            override fun consume(sink: (T) -> Unit) {
                // The counter is reset on every consume, so replays drop again. For example,
                // drop(2) on [a, b, c, d] yields c, d.
                var count = 0
                this@PLVSequenceWrapper.consume {
                    if (count++ >= n) sink(it)
                }
            }
        }
    }

    /**
     * Returns a sequence containing only elements matching the given [predicate].
     *
     * The operation is _intermediate_ and _stateless_.
     */
    @Suppress("UNREACHABLE_CODE")
    fun filter(predicate: (T) -> Boolean): PLVSequenceWrapper<T> {
        return object : PLVSequenceWrapper<T>() {
            override fun consume(sink: (T) -> Unit) {
                this@PLVSequenceWrapper.consume {
                    if (predicate(it)) sink(it)
                }
            }
        }
    }

    /**
     * Returns a sequence containing all elements that are not `null`.
     */
    @Suppress("UNREACHABLE_CODE")
    fun filterNotNull(): PLVSequenceWrapper<T> {
        return filter { it != null }
    }

    /**
     * Returns a sequence of all elements from all sequences in this sequence.
     *
     * The operation is _intermediate_ and _stateless_.
     */
    @Suppress("UNREACHABLE_CODE")
    fun <R> flatMap(mapper: (T) -> PLVSequenceWrapper<R>): PLVSequenceWrapper<R> {
        return object : PLVSequenceWrapper<R>() {
            override fun consume(sink: (R) -> Unit) {
                this@PLVSequenceWrapper.consume {
                    // Each inner sequence is fully emitted before the next outer element is read.
                    mapper(it).forEach(sink)
                }
            }
        }
    }

    @Suppress("UNREACHABLE_CODE")
    fun <R> map(mapper: (T) -> R): PLVSequenceWrapper<R> {
        return object : PLVSequenceWrapper<R>() {
            override fun consume(sink: (R) -> Unit) {
                this@PLVSequenceWrapper.consume {
                    sink(mapper(it))
                }
            }
        }
    }

    /**
     * Returns the first element yielding the largest value of the given function or `null` if there are no elements.
     */
    @Suppress("UNREACHABLE_CODE")
    fun <R : Comparable<R>> maxBy(selector: (T) -> R): T? {
        val iterator = toMutableList().iterator()
        if (!iterator.hasNext()) return null
        var maxElem = iterator.next()
        // A single element is returned without calling selector.
        if (!iterator.hasNext()) return maxElem
        var maxValue = selector(maxElem)
        do {
            val e = iterator.next()
            val v = selector(e)
            // The strict comparison keeps the first of equal maxima.
            if (maxValue < v) {
                maxElem = e
                maxValue = v
            }
        } while (iterator.hasNext())
        return maxElem
    }

    /**
     * Returns the first element yielding the smallest value of the given function or `null` if there are no elements.
     */
    @Suppress("UNREACHABLE_CODE")
    fun <R : Comparable<R>> minBy(selector: (T) -> R): T? {
        val iterator = toMutableList().iterator()
        if (!iterator.hasNext()) return null
        var minElem = iterator.next()
        if (!iterator.hasNext()) return minElem
        var minValue = selector(minElem)
        do {
            val e = iterator.next()
            val v = selector(e)
            // The strict comparison keeps the first of equal minima.
            if (minValue > v) {
                minElem = e
                minValue = v
            }
        } while (iterator.hasNext())
        return minElem
    }

    @Suppress("UNREACHABLE_CODE")
    fun none(predicate: (T) -> Boolean): Boolean {
        // Empty input yields true.
        for (element in toMutableList()) if (predicate(element)) return false
        return true
    }

    /**
     * Returns a sequence that yields elements of this sequence sorted according to natural sort order
     * of the value returned by the specified [selector] function.
     */
    @Suppress("UNREACHABLE_CODE")
    fun <R : Comparable<R>> sortedBy(selector: (T) -> R?): PLVSequenceWrapper<T> {
        return wrap(
                toMutableList().apply {
                    // compareBy orders null keys first. The sort is stable, so equal keys keep
                    // their source order.
                    sortWith(compareBy(selector))
                })
    }

    /**
     * Returns a sequence containing first [n] elements.
     */
    @Suppress("UNREACHABLE_CODE")
    fun take(n: Int): PLVSequenceWrapper<T> {
        return object : PLVSequenceWrapper<T>() {
            override fun consume(sink: (T) -> Unit) {
                var count = 0
                this@PLVSequenceWrapper.consume {
                    // Upstream is still consumed to the end. Only emission stops after n elements,
                    // and n <= 0 emits nothing.
                    if (count++ < n) sink(it)
                }
            }
        }
    }

    /**
     * Returns a kotlin original collection according to the Sequence encapsulated by the current PLVSequenceWrapper
     */
    @Suppress("UNREACHABLE_CODE")
    fun toMutableList(): MutableList<T> {
        return mutableListOf<T>().apply { consume { add(it) } }
    }

    @Suppress("UNREACHABLE_CODE")
    fun toMutableSet(): MutableSet<T> {
        return LinkedHashSet<T>().apply { consume { add(it) } }
    }

    /**
     * Creates an Observable that emits every element of this sequence and then completes.
     */
    @Suppress("UNREACHABLE_CODE")
    fun toObservable(): Observable<T> {
        // The source is consumed again on each subscription. An exception thrown while consuming
        // is delivered to onError by Observable.create.
        return Observable.create<T> { emitter ->
            consume { emitter.onNext(it) }
            emitter.onComplete()
        }
    }

}
