/*
 * Routes Runnables to a Handler on the main looper through one lazily created shared instance, so
 * code on any thread can have callbacks run on the main thread, either queued at once or after a
 * delay.
 */
package com.pelbeza.livepush.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackDelivery {
    private static CallbackDelivery instance = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Runs callbacks on the main thread
    private final Executor mCallbackPoster = new Executor() {
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    private CallbackDelivery() {
    }

    public static CallbackDelivery i() {
        if (instance == null) {
            instance = new CallbackDelivery();
        }
        return instance;
    }

    public void post(Runnable run) {
        this.mCallbackPoster.execute(run);
    }

    /**
     * The delay is in milliseconds, and the runnable goes onto the same main-thread queue that
     * post uses.
     */
    public void postDelayed(Runnable run, long delay) {
        this.handler.postDelayed(run, delay);
    }
}
