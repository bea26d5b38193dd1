package com.google.common.math;

import java.util.function.ObjLongConsumer;

/**
 * Adds each long to the StatsAccumulator passed as obj; the selector never changes behaviour.
 */
public final class a implements ObjLongConsumer {
    // Selector kept for the shared lambda layout; only one target exists.
    public final int a;

    public a(int i) {
        this.a = i;
    }

    @Override // java.util.function.ObjLongConsumer
    public final void accept(Object obj, long j) {
        ((StatsAccumulator) obj).add(j);
    }
}
