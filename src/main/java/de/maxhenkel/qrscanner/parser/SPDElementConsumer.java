/*
 * Feeds each accepted value into one field of the held SPDElement through a static SPDElement
 * method that mode chooses. Mode 0 sets the IBAN, 1 adds an SPD.Account, 2 the amount, 3 the
 * currency, 4 the due date, 5 the message, 6 the recipient name, 7 the variable symbol, and any
 * other mode the constant symbol.
 */
package de.maxhenkel.qrscanner.parser;

import de.maxhenkel.qrscanner.parser.spd.SPD;

import java.util.function.Consumer;

public final class SPDElementConsumer implements Consumer {
    public final int mode;
    public final SPDElement element;

    public SPDElementConsumer(SPDElement element, int mode) {
        this.mode = mode;
        this.element = element;
    }

    @Override
    public final void accept(Object value) {
        // Every mode except 1 casts value to String, so a value of another type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                SPDElement.setIban(element, (String) value);
                return;
            case 1:
                SPDElement.addAccount(element, (SPD.Account) value);
                return;
            case 2:
                SPDElement.setAmount(element, (String) value);
                return;
            case 3:
                SPDElement.setCurrency(element, (String) value);
                return;
            case 4:
                SPDElement.setDueDate(element, (String) value);
                return;
            case 5:
                SPDElement.setMessage(element, (String) value);
                return;
            case 6:
                SPDElement.setRecipientName(element, (String) value);
                return;
            case 7:
                SPDElement.setVariableSymbol(element, (String) value);
                return;
            default:
                SPDElement.setConstantSymbol(element, (String) value);
                return;
        }
    }
}
