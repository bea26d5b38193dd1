package de.maxhenkel.qrscanner.parser.query

import android.net.Uri
import de.maxhenkel.qrscanner.parser.FilterPredicate
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair

/**
 * The parameters of a URI's query ("?subject=Hi&body=...").
 */
object Query {
    @JvmStatic
    fun parse(query: String?): List<NameValuePair> = query.orEmpty().split('&').filter { it.isNotEmpty() }.map {
        // The limit keeps further '=' in the value: "a=b=c" gives name "a" and value "b=c".
        val pair = it.split('=', limit = 2)
        BasicNameValuePair(Uri.decode(pair[0]), Uri.decode(pair.getOrElse(1) { "" }))
    }

    @JvmStatic
    fun matchesParam(name: String, pair: NameValuePair): Boolean = name.equals(pair.name, true)

    /** The first value of the parameter, names compared without case. */
    @JvmStatic
    fun getParam(params: List<NameValuePair>, name: String): String? =
        params.stream().filter(FilterPredicate(name, 3)).findFirst().map { it.value }.orElse(null)
}
