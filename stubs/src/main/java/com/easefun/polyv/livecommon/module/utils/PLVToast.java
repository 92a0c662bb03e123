// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.utils;

import android.content.Context;
import android.widget.Toast;

/** A toast with the given text, short (0) or long (1). */
public class PLVToast {
    private final Toast toast;

    private PLVToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    public static class Builder {
        private final Context context;
        private CharSequence text = "";
        private int duration = Toast.LENGTH_SHORT;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder context(Context context) {
            return new Builder(context);
        }

        public Builder setText(CharSequence text) {
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder setText(int textResId) {
            return setText(context.getString(textResId));
        }

        public Builder duration(int duration) {
            this.duration = duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            return this;
        }

        public PLVToast build() {
            return new PLVToast(Toast.makeText(context, text, duration));
        }
    }
}
