/*
 * A LinkedList capped at capacity elements by add(T): adding to a full list first drops the head,
 * the oldest element. count tallies only adds that did not evict.
 */
package com.evmerel.android.app.util;

import java.util.LinkedList;

/**
 * 固定长度的链表
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {
    private static final long serialVersionUID = 3292612616231532364L;
    private int capacity; // 容量
    private int count;

    public FixSizeLinkedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(T e) {
        // With capacity 3 and three items, a fourth add removes the first, leaving size 3.
        if (size() + 1 > capacity) {
            super.removeFirst();
        } else {
            // 计数器相加
            count++;
        }
        return super.add(e);
    }

    @Override
    public int size() {
        // 重写 size 方法
        return super.size();
    }
}
