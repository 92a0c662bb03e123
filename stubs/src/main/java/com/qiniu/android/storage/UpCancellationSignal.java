// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.storage;

/** Asked before the upload is sent; true stops it. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
