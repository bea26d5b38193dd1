package com.google.common.util.concurrent;

import java.util.function.LongBinaryOperator;

/**
 * Both branches return the same sum, so the selector has no effect; overflow wraps as plain long
 * addition.
 */
public final class e_2 implements LongBinaryOperator {
    // Selector kept for the shared lambda layout; both cases add.
    public final int a;

    public e_2(int i) {
        this.a = i;
    }

    @Override // java.util.function.LongBinaryOperator
    public final long applyAsLong(long j, long other) {
        switch (this.a) {
            case 0:
                return Long.sum(j, other);
            default:
                return Long.sum(j, other);
        }
    }
}
