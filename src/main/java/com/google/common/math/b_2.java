/*
 * Puts several unrelated one-argument conversions behind one Function, picked by a selector fixed
 * at construction. They are a statistics snapshot, string trimming, a vCard note helper, reading a
 * name-value pair's value, wrapping a value in a one-item Flowable, Maybe or Observable, and a
 * path helper. Each case casts its argument, so the caller must pass the type that case expects or
 * get ClassCastException.
 */
package com.google.common.math;

import de.maxhenkel.qrscanner.parser.VCardElement;

import ezvcard.property.Note;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.nio.file.Path;
import java.util.function.Function;

import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.http.NameValuePair;

public final class b_2 implements Function {
    // Selects which conversion is applied.
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return ((StatsAccumulator) obj).snapshot();
            case 1:
                return ((String) obj).trim();
            case 2:
                return VCardElement.f((Note) obj);
            case 3:
                return ((NameValuePair) obj).getValue();
            case 4:
                return Flowable.just(obj);
            case 5:
                return Maybe.just(obj);
            case 6:
                return Observable.just(obj);
            // Selector 7 and every value not matched above, negatives included, use the path case.
            default:
                return RegexFileFilter.a((Path) obj);
        }
    }
}
