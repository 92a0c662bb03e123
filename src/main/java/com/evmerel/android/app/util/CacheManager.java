package com.evmerel.android.app.util;

import com.evmerel.android.app.bean.CopyWriting;

/**
 * The screens' object cache (category lists, the find page, copy texts): the files of
 * {@link IOManager}, so what is saved here is what Utils.readCopyWritingFromLocal reads.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public boolean saveObject(Object object, String key) {
        return IOManager.getManager().writeObject(object, key);
    }

    public Object readObject(String key) {
        return IOManager.getManager().readObject(key);
    }

    public boolean put(Object object, String key) {
        return saveObject(object, key);
    }

    public Object get(String key) {
        return readObject(key);
    }

    public boolean saveCopyWriting(CopyWriting copyWriting, String key) {
        return saveObject(copyWriting, key);
    }

    public void clear() {
        IOManager.getManager().clear();
    }

    public void clearCache() {
        IOManager.getManager().clear();
    }
}
