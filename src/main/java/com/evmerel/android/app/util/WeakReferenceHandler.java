/*
 * A Handler base class that holds its target only through a weak reference, so queued messages do
 * not keep the target reachable. Subclasses handle messages in dealWithMessage, which runs only
 * while the target is still alive.
 */
package com.evmerel.android.app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler
 */
@SuppressLint("HandlerLeak")
public abstract class WeakReferenceHandler<T> extends Handler
{
    public final WeakReference<T> mFragmentReference;

    public WeakReferenceHandler(T fragment)
    {
        mFragmentReference = new WeakReference<>(fragment);
    }

    /**
    * @Description 处理消息
    * @param msg
    */
    public abstract void dealWithMessage(Message msg);

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (mFragmentReference.get() != null)
        {
            dealWithMessage(msg);
        }
        else
        {
            // The target was collected; a null token removes every pending callback and message.
            removeCallbacksAndMessages(null);
        }
    }
}
