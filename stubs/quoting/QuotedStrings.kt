// Stand-in for OkHttp's internal appendQuotedString (MultipartBody, Kotlin-internal in okhttp3),
// named by LogHelper.createFormPart: writes a quoted form-data parameter value, escaping line
// breaks and quotes as OkHttp does.
package quoting

object QuotedStrings {
    fun appendQuotedString(key: String, builder: StringBuilder) {
        builder.append('"')
        for (ch in key) {
            when (ch) {
                '\n' -> builder.append("%0A")
                '\r' -> builder.append("%0D")
                '"' -> builder.append("%22")
                else -> builder.append(ch)
            }
        }
        builder.append('"')
    }
}
