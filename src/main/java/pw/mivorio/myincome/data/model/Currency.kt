/*
 * A currency's display name, code and symbol, all required strings in JSON.
 */
package pw.mivorio.myincome.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Currency(
    val name:String,
    val code:String,
    val symbol: String
)
