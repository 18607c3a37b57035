/*
 * Forwards process lifecycle events to AppOpenManager: only an ON_START that is not an any-event
 * dispatch reaches onStart, and when a logger is present that call is approved at most once.
 */
package com.android.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager AppOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager provider) {
        AppOpenManager = provider;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger2) {
        boolean hasLogger = logger2 != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (hasLogger) {
                    // skip if onStart was already dispatched through this logger
                    Integer calls = logger2.approveCall("onStart", 1) ? 0 : 1;
                    int mask;
                    if (calls != null) {
                        mask = calls;
                    } else {
                        mask = 0;
                    }
                    // approveCall returns true the first time, which gives mask 0 and lets onStart
                    // run; a repeat returns false, which gives mask 1 and returns early.
                    boolean alreadyCalled = (mask & 1) != 0;
                    if (alreadyCalled) {
                        return;
                    }
                }
                AppOpenManager.onStart();
            }
        }
    }
}
