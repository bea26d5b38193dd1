/*
 * Binds a LongBinaryOperator and a fixed long into a LongUnaryOperator. Each call passes both of
 * them, with the incoming value, to one of two AtomicLongMap helpers chosen by the selector.
 */
package com.google.common.util.concurrent;

import java.util.function.LongBinaryOperator;
import java.util.function.LongUnaryOperator;

public final class g implements LongUnaryOperator {
    // Selects which AtomicLongMap helper the call is forwarded to.
    public final int a;
    public final LongBinaryOperator b;
    public final long c;

    /**
     * The selector is the last constructor argument, after the operator and the long.
     */
    public g(LongBinaryOperator longBinaryOperator, long j, int i) {
        this.a = i;
        this.b = longBinaryOperator;
        this.c = j;
    }

    @Override // java.util.function.LongUnaryOperator
    public final long applyAsLong(long j) {
        switch (this.a) {
            case 0:
                return AtomicLongMap.e(this.b, this.c, j);
            default:
                // Every selector other than 0 uses this branch.
                return AtomicLongMap.b(this.b, this.c, j);
        }
    }
}
