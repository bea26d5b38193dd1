/*
 * Parses text that starts with BIZCARD: into a BizCard. It returns null when the prefix is absent
 * or tokenizing fails. The payload is split by Tokenizer on ';' with '\\' as the escape, and each
 * token is then split into a key and a value.
 */
package de.maxhenkel.qrscanner.parser.bizcard;

import androidx.annotation.Nullable;

import de.maxhenkel.qrscanner.parser.Tokenizer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BizCardParser {
    /**
     * The prefix match ignores case. [\s\S]+ lets the payload run across line breaks but needs at
     * least one character, so a bare "BIZCARD:" does not match.
     */
    public static final Pattern BIZCARD = Pattern.compile("^BIZCARD:([\\s\\S]+)$", Pattern.CASE_INSENSITIVE);

    @Nullable
    public static BizCard parse(String content) {
        Matcher matcher = BIZCARD.matcher(content);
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

        BizCard bizCard = new BizCard();

        for (String element : elements) {
            // A limit of 2 keeps later colons in the value, so "E:a:b" gives the email a:b. A
            // token with no colon is skipped.
            String[] field = element.split(":", 2);
            if (field.length != 2) {
                continue;
            }
            // Keys ignore case. N, X, T, C, A and E each overwrite a single field, so the last
            // occurrence wins. Unknown keys are ignored.
            if (field[0].equalsIgnoreCase("N")) {
                bizCard.firstName = field[1];
            } else if (field[0].equalsIgnoreCase("X")) {
                bizCard.lastName = field[1];
            } else if (field[0].equalsIgnoreCase("T")) {
                bizCard.title = field[1];
            } else if (field[0].equalsIgnoreCase("C")) {
                bizCard.company = field[1];
            } else if (field[0].equalsIgnoreCase("A")) {
                bizCard.address = field[1];
            } else if (field[0].equalsIgnoreCase("B") || field[0].equalsIgnoreCase("M") || field[0].equalsIgnoreCase("F")) {
                bizCard.telephone.add(field[1]);
            } else if (field[0].equalsIgnoreCase("E")) {
                bizCard.email = field[1];
            }
        }

        return bizCard;
    }
}
