package com.google.common.math;

import java.util.function.ObjDoubleConsumer;

/**
 * Adds each double to the StatsAccumulator passed as obj; the selector never changes behaviour.
 */
public final class c implements ObjDoubleConsumer {
    // Selector kept for the shared lambda layout; only one target exists.
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override // java.util.function.ObjDoubleConsumer
    public final void accept(Object obj, double d) {
        ((StatsAccumulator) obj).add(d);
    }
}
