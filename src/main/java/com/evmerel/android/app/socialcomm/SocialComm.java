/*
 * Keeps one process-wide registry of share platforms, keyed by an id derived from each platform's
 * class name, and hands them out on demand. Platforms are registered without setup and are
 * initialized lazily the first time findPlatform reaches them, whether through getPlatform,
 * isPlatformReady or accessAllPlatforms. Each getInstance call swaps in the caller's Context,
 * which is held weakly.
 */
package com.evmerel.android.app.socialcomm;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.evmerel.android.app.socialcomm.platform.NoOpPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.util.Logger;

import java.lang.ref.WeakReference;

public class SocialComm {

    /** 分发器单实例*/
    private static SocialComm instance;
    /** 分发器所在的Context*/
    private WeakReference<Context> contextRef;
    /** 所有注册的Platform对象*/
    private final SparseArray<PlatformHolder> platforms;

    private SocialComm(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.platforms = new SparseArray<>();
    }

    /**
     * 更新SocialComm单实例中的Context，获得SocialComm的实例
     * @param context 新的Context，通常来自于一个activity
     * @return SocialComm的单实例
     */
    public static SocialComm getInstance(Context context) {
        // Locking on the class keeps two threads from creating separate instances; the Context is
        // replaced on every call, not just the first.
        synchronized (SocialComm.class) {
            if (instance == null) {
                instance = new SocialComm(context);
            }
            instance.contextRef = new WeakReference<>(context);
        }
        return instance;
    }

    public static <T extends Platform> T getPlatform(Context context, Class<T> clazz) {
        Platform platform = getInstance(context).findPlatform(platformId(clazz));
        Logger.logError("platform", "getPlatform:" + platform);

        if (platform == null || !platform.isPlatformAppInstalled() || !platform.isPlatformAvailable()) {
            Toast.makeText(context, "客户端未安装", Toast.LENGTH_LONG).show();
            // A missing platform, an uninstalled app and an unavailable platform all lead to the
            // same toast and a NoOpPlatform in place of the requested type.
            return (T) new NoOpPlatform();
        }
        return (T) platform;
    }

    public static int platformId(Class<? extends Platform> clazz) {
        // Two classes whose names have the same hashCode share an id, so registerPlatform would
        // refuse the second one.
        return clazz.getName().hashCode();
    }

    /**
     * 从注册的Platform列表中返回给定id的Platform对象
     * 若该Platform对象未初始化，则进行初始化后返回
     * @param id Platform对象id，由Platform类名的hashcode决定
     */
    @SuppressWarnings("ConstantConditions")
    private Platform findPlatform(int id) {
        PlatformHolder holder = platforms.get(id);
        if (holder != null) {
            // initialize runs at most once per registration; unregistering and then registering
            // again creates a new holder and so initializes again.
            if (!holder.initialized) {
                holder.platform.initialize();
                holder.initialized = true;
            }
            return holder.platform;
        }
        return null;
    }

    /**
     * Does the same lookup as getPlatform, including the lazy initialize, but without the toast or
     * the fallback.
     */
    public static <T extends Platform> boolean isPlatformReady(Context context, Class<T> clazz) {
        Platform platform = getInstance(context).findPlatform(platformId(clazz));
        Logger.logError("platform", "getPlatform:" + platform);

        if (platform == null) {
            return false;
        }
        if (!platform.isPlatformAppInstalled() || !platform.isPlatformAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * 依次对所有的Platform执行访问器，直到某平台进行了某些操作并返回true
     * 或者已对所有注册的Platform作用完访问器为止
     * 此方法可用于分发分享回调，或者遍历所有注册的平台等
     * @param accessor 所使用的访问其，若访问器内返回true，则相当于通知SocialComm，事务已被处理完毕
     */
    public void accessAllPlatforms(PlatformAccessor accessor) {
        // SparseArray keeps its keys in ascending order, so platforms are visited in order of
        // their class-name hash, not in registration order. The first accessor that returns true
        // ends the loop, and each platform is initialized just before it is visited.
        final int size = platforms.size();
        Logger.logTrace("platform", "mRegisteredPlatforms.size():" + platforms.size());
        for (int i = 0; i < size; i++) {
            Platform platform = findPlatform(platforms.keyAt(i));
            Logger.logTrace("platform", "accessAllPlatform:" + platform);
            if (platform != null && accessor.access(platform)) {
                break;
            }
        }
    }

    /**
     * 返回已经注册Platform的数目
     * @return 注册的Platform的数目
     */
    public int getPlatformCount() {
        return platforms.size();
    }

    /**
     * 注册一个新的Platform到SocialComm中
     * @param platform          要注册的Platform
     * @return 注册成功返回true，已经存在该Platform返回false
     */
    public boolean registerPlatform(Platform platform) {
        // A second platform of the same class is rejected even if it is a different object.
        if (platform != null && platforms.get(platformId(platform.getClass())) == null) {
            platforms.put(platformId(platform.getClass()), new PlatformHolder(platform));
            return true;
        }
        return false;
    }

    /**
     * 将一个Platform从SocialComm中注销
     * @param clazz   Platform的Class
     * @return 注销成功返回true，Platform未注册返回false
     */
    @SuppressWarnings("JavaDoc")
    public boolean unregisterPlatform(Class<? extends Platform> clazz) {
        if (platforms.get(platformId(clazz)) != null) {
            platforms.remove(platformId(clazz));
            return true;
        }
        return false;
    }

    /** 用以包装一个Platform及其是否已初始化*/
    private static class PlatformHolder {
        final Platform platform;
        /**
         * Starts false so that the first findPlatform call on this holder runs initialize.
         */
        boolean initialized;

        PlatformHolder(Platform platform) {
            this.platform = platform;
            this.initialized = false;
        }
    }

    /**
     * SocialComm中所有操作Platform的方式均是通过传入一个PlatformAccessor，返回一个布尔值
     * 若返回true, 则代表整个过程结束；否则当所有Platform遍历完毕之后，才会终止操作
     */
    public interface PlatformAccessor {
        /**
         *
         * @param platform 所操作的Platform对象
         * @return true表示操作完毕，告知SocialComm结束操作，false表示操作未完成，继续操作下一个Platform直到结束
         */
        boolean access(Platform platform);
    }
}
