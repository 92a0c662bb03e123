// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.storage;

/** Upload progress of key, 0 to 1. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
