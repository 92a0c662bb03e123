// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.storage;

import java.util.Map;

/** Extra form fields, mime type, progress and cancellation of one upload (checkCrc is accepted and ignored). */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
