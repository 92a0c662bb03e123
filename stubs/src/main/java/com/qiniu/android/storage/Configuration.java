// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.storage;

/** Upload settings; the stand-in has none to set. */
public final class Configuration {

    private Configuration() {
    }

    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
