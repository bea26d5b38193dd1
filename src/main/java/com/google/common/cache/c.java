/*
 * Wraps a Predicate as a BiPredicate. test hands the predicate and both arguments to an EntrySet
 * or a Values helper in LocalCache, chosen by the selector.
 */
package com.google.common.cache;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

public final class c implements BiPredicate {
    // Selects which LocalCache helper the call is forwarded to.
    public final int a;
    public final Predicate b;

    public c(Predicate predicate, int i) {
        this.a = i;
        this.b = predicate;
    }

    @Override // java.util.function.BiPredicate
    public final boolean test(Object obj, Object other) {
        switch (this.a) {
            case 0:
                return LocalCache.EntrySet.a(this.b, obj, other);
            // Every selector other than 0 lands here, not only 1.
            default:
                return LocalCache.Values.a(this.b, obj, other);
        }
    }
}
