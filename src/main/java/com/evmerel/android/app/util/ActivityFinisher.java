/*
 * Finishes an Activity through a weak reference, so this holder never keeps the Activity from
 * being garbage collected.
 */
package com.evmerel.android.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityFinisher {
    private final WeakReference<Activity> activityRef;

    public ActivityFinisher(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public static ActivityFinisher of(Activity activity)
    {
        return new ActivityFinisher(activity);
    }

    public void finish() {

        if (this.activityRef.get() != null){
            this.activityRef.get().finish();
            // Repeats finish if the first call left isFinishing false; an Activity that has been
            // collected is skipped.
            if (!this.activityRef.get().isFinishing()){
                this.activityRef.get().finish();
            }
        }
    }

}
