/*
 * Puts three unrelated tests behind one Predicate. Selector 0 checks a Long through AtomicLongMap,
 * 1 checks a NameValuePair through Query, and any other value checks a DeleteOption through
 * PathUtils.
 */
package com.google.common.util.concurrent;

import de.maxhenkel.qrscanner.parser.query.Query;

import java.util.function.Predicate;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.http.NameValuePair;

public final class h implements Predicate {
    // Selects which test is applied.
    public final int a;

    public h(int i) {
        this.a = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Each case casts its argument, so a value of the wrong type throws ClassCastException.
        switch (this.a) {
            case 0:
                return AtomicLongMap.a((Long) obj);
            case 1:
                return Query.b((NameValuePair) obj);
            default:
                return PathUtils.b((DeleteOption) obj);
        }
    }
}
