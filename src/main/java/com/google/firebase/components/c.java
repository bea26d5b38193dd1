/*
 * Packages a deferred two-argument call as a Runnable. Selector 0 pairs an OptionalProvider with a
 * Provider, 1 pairs a LazySet with a Provider, and any other value passes a Map.Entry and an Event
 * to EventBus.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class c implements Runnable {
    // Selects which runtime helper is run.
    public final int a;
    public final Object c;
    public final Object b;

    /**
     * The first argument is stored in c and the second in b, so in run c is always the first
     * argument given to the helper.
     */
    public c(Object obj, Object other, int i) {
        this.a = i;
        this.c = obj;
        this.b = other;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ComponentRuntime.d((OptionalProvider) this.c, (Provider) this.b);
                return;
            case 1:
                ComponentRuntime.c((LazySet) this.c, (Provider) this.b);
                return;
            default:
                EventBus.a((Map.Entry) this.c, (Event) this.b);
                return;
        }
    }
}
