/*
 * Implements ComponentFactory by holding one object and a selector. create passes that object, and
 * the container asking for the instance, to one of five Component helpers and returns that
 * helper's result.
 */
package com.google.firebase.components;

public final class a implements ComponentFactory {
    // Selects which Component helper creates the instance.
    public final int a;
    public final Object b;

    public a(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.a) {
            case 0:
                return Component.d(this.b, componentContainer);
            case 1:
                return Component.a(this.b, componentContainer);
            case 2:
                return Component.b(this.b, componentContainer);
            case 3:
                return Component.e(this.b, componentContainer);
            // Selector 4 and any other unmatched value, including negatives, use Component.c.
            default:
                return Component.c(this.b, componentContainer);
        }
    }
}
