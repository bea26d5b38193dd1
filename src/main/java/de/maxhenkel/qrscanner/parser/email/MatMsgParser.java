/*
 * Parses text that starts with MATMSG: into an Email. It returns null when the prefix is missing
 * or tokenizing fails. The payload is split on ';' with '\\' as the escape, and each token is
 * split at its first colon into a key and a value. Keys are matched without regard to case.
 */
package de.maxhenkel.qrscanner.parser.email;

import androidx.annotation.Nullable;

import de.maxhenkel.qrscanner.parser.Tokenizer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatMsgParser {
    public static final Pattern MATMSG = Pattern.compile("^MATMSG:([\\s\\S]+)$", Pattern.CASE_INSENSITIVE);

    @Nullable
    public static Email parse(String content) {
        Matcher matcher = MATMSG.matcher(content);
        if (!matcher.matches()) {
            return null;
        }
        content = matcher.group(1);
        if (content == null) {
            return null;
        }
        List<String> elements = Tokenizer.tokenizeString(content, ';', '\\');

        if (elements == null) {
            return null;
        }

        Email email = new Email();

        for (String element : elements) {
            // Tokens without a colon are skipped. Keys other than TO, SUB and BODY leave the Email
            // unchanged.
            String[] field = element.split(":", 2);
            if (field.length != 2) {
                continue;
            }
            if (field[0].equalsIgnoreCase("TO")) {
                // Each TO builds a new one-element array, so a later TO replaces an earlier one
                // instead of adding to it.
                email.to = new String[]{field[1]};
            } else if (field[0].equalsIgnoreCase("SUB")) {
                email.subject = field[1];
            } else if (field[0].equalsIgnoreCase("BODY")) {
                email.body = field[1];
            }
        }

        return email;
    }
}
