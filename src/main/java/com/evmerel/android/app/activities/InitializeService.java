/*
 * Runs initialize() on IntentService's worker thread when started through start(). Intents with
 * any other action, and null intents, are ignored.
 */
package com.evmerel.android.app.activities;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class InitializeService extends IntentService {


    public static final String ACTION_CREATE = "com.guesslive.caixiangji.service.action.app.create";


    public InitializeService() {
        super("InitializeService");
    }


    /**
     * The action set here is the one onHandleIntent checks. IntentService queues the intent and
     * stops itself once its queue is empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_CREATE);
        context.startService(intent);
    }

    public void initialize() {


    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A restarted IntentService can deliver a null intent, so it is checked before reading its
        // action.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CREATE.equals(action)) {
                initialize();
            }
        }
    }
}
