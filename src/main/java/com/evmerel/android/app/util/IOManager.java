package com.evmerel.android.app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects (cached lists, copy texts) as files under the app's files
 * directory, one file a key.
 */
public class IOManager {

    private static final String DIRECTORY = "object_cache";
    private static final IOManager manager = new IOManager();

    public static IOManager getManager() {
        return manager;
    }

    private File directory() {
        Context context = AppContextHolder.getContext();
        File directory = new File(context.getFilesDir(), DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    private File file(String key) {
        return new File(directory(), key);
    }

    /** Stores the object under the key; objects that can't be serialized are skipped. */
    public synchronized boolean writeObject(Object object, String key) {
        if (!(object instanceof Serializable)) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The object stored under the key, or null. */
    public synchronized Object readObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    /** Removes every stored object. */
    public synchronized void clear() {
        File[] files = directory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
