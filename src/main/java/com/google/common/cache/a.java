/*
 * Adapts a stored object plus either a Function or a BiFunction into one BiFunction. apply passes
 * the stored pair and both of its own arguments to one of two LocalCache helpers.
 */
package com.google.common.cache;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class a implements BiFunction {
    // Selects which LocalCache helper the call is forwarded to.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The two constructors differ only by argument order: (Object, BiFunction) sets selector 1 and
     * (Function, Object) sets selector 0.
     */
    public a(Object obj, BiFunction biFunction) {
        this.a = 1;
        this.b = obj;
        this.c = biFunction;
    }

    public a(Function function, Object obj) {
        this.a = 0;
        this.c = function;
        this.b = obj;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object other) {
        switch (this.a) {
            case 0:
                return LocalCache.b((Function) this.c, this.b, obj, other);
            default:
                return LocalCache.a(this.b, (BiFunction) this.c, obj, other);
        }
    }
}
