/*
 * Supplies a stateless operator that merges two values of the same type. Selector 0 casts both
 * arguments to BloomFilter, and any other selector casts them to StatsAccumulator, so a mismatched
 * argument throws ClassCastException.
 */
package com.google.common.hash;

import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BinaryOperator;

public final class c implements BinaryOperator {
    // Selects which merge helper the call is forwarded to.
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object other) {
        switch (this.a) {
            case 0:
                return BloomFilter.b((BloomFilter) obj, (BloomFilter) other);
            default:
                return Stats.a((StatsAccumulator) obj, (StatsAccumulator) other);
        }
    }
}
