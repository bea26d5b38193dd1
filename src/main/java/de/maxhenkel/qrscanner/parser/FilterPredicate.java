/*
 * Wraps a filter object as a Predicate. The int mode picks both the casts and the test: mode 0 to
 * 2 use equals on vCard address, email or telephone types, mode 3 uses Query.matchesParam on a
 * name-value pair, mode 4 uses a path filter, and any other mode uses a file filter.
 */
package de.maxhenkel.qrscanner.parser;

import de.maxhenkel.qrscanner.parser.query.Query;

import ezvcard.parameter.AddressType;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;

import java.io.File;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.http.NameValuePair;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Object filter;

    public FilterPredicate(Object filter, int mode) {
        this.mode = mode;
        this.filter = filter;
    }

    @Override
    public final boolean test(Object value) {
        // The casts follow the mode, so a filter or value of the wrong type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return ((AddressType) filter).equals((AddressType) value);
            case 1:
                return ((EmailType) filter).equals((EmailType) value);
            case 2:
                return ((TelephoneType) filter).equals((TelephoneType) value);
            case 3:
                return Query.matchesParam((String) filter, (NameValuePair) value);
            case 4:
                // Only a CONTINUE result counts as a match, and the attributes argument is passed
                // as null.
                return ((PathFilter) filter).accept((Path) value, null) == FileVisitResult.CONTINUE;
            default:
                return ((IOFileFilter) filter).accept((File) value);
        }
    }
}
