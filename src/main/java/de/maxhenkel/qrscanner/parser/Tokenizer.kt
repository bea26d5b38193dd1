package de.maxhenkel.qrscanner.parser

object Tokenizer {
    /**
     * Splits at each separator that the escape character does not precede; the escape character
     * is dropped and the character after it kept. A trailing lone escape makes the text invalid.
     */
    @JvmStatic
    fun tokenizeString(content: String, separator: Char, escape: Char): List<String>? {
        val tokens = ArrayList<String>()
        val token = StringBuilder()
        var escaped = false
        for (c in content) {
            when {
                escaped -> {
                    token.append(c)
                    escaped = false
                }
                // An escape before an escape keeps one escape character.
                c == escape -> escaped = true
                c == separator -> {
                    tokens.add(token.toString())
                    token.setLength(0)
                }
                else -> token.append(c)
            }
        }
        if (escaped) return null
        // A trailing separator adds no empty token, but two in a row inside do; e.g. "a;;b;" gives
        // ["a", "", "b"].
        if (token.isNotEmpty()) tokens.add(token.toString())
        return tokens
    }

    /**
     * The KEY:value fields of a MECARD-style text ("PREFIX:K:v;K:v;;"), keys upper-cased and
     * repeated keys kept in order; null when the text does not start with the prefix.
     */
    @JvmStatic
    fun fields(content: String, prefix: String): List<Pair<String, String>>? {
        if (!content.startsWith(prefix, true)) return null
        return tokenizeString(content.substring(prefix.length), ';', '\\')?.mapNotNull { element ->
            val field = element.split(":", limit = 2)
            // Fields with no colon are dropped; the value keeps any later colons and its spaces.
            if (field.size == 2) Pair(field[0].trim().uppercase(), field[1]) else null
        }
    }
}
