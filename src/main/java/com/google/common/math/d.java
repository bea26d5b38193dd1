package com.google.common.math;

import java.util.function.ObjIntConsumer;

/**
 * Adds each int to the StatsAccumulator passed as obj; the selector never changes behaviour.
 */
public final class d implements ObjIntConsumer {
    // Selector kept for the shared lambda layout; only one target exists.
    public final int a;

    public d(int i) {
        this.a = i;
    }

    @Override // java.util.function.ObjIntConsumer
    public final void accept(Object obj, int i) {
        ((StatsAccumulator) obj).add(i);
    }
}
