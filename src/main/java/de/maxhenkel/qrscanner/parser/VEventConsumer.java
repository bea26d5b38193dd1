/*
 * Each accepted value is handed, with the stored Function1, to a static VEventElement relay chosen
 * by mode. Mode 0 relays the time span start, 1 its end, 2 the summary, 3 the description, 4 the
 * location, 5 the URL, 6 the organizer, 7 the status, 8 the categories, and any other mode the
 * time zone.
 */
package de.maxhenkel.qrscanner.parser;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Passes value to function through the relay method chosen by mode. Unlike the other listeners, the
 * constructor takes mode first.
 */
public final class VEventConsumer implements Consumer {
    public final int mode;
    public final Function1 function;

    public VEventConsumer(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        // value is passed through as Object, with no cast made here.
        switch (mode) {
            case 0:
                VEventElement.relayTimeSpanStart(value, function);
                return;
            case 1:
                VEventElement.relayTimeSpanEnd(value, function);
                return;
            case 2:
                VEventElement.relaySummary(value, function);
                return;
            case 3:
                VEventElement.relayDescription(value, function);
                return;
            case 4:
                VEventElement.relayLocation(value, function);
                return;
            case 5:
                VEventElement.relayUrl(value, function);
                return;
            case 6:
                VEventElement.relayOrganizer(value, function);
                return;
            case 7:
                VEventElement.relayStatus(value, function);
                return;
            case 8:
                VEventElement.relayCategories(value, function);
                return;
            default:
                VEventElement.relayTimeZone(value, function);
                return;
        }
    }
}
