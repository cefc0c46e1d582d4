// Stand-in for the Facebook Android SDK's Graph request factory (com.facebook.GraphRequest, not
// served by Maven Central), named by MultiHandler: a POST request to a Graph path with a JSON body.
package app.requests

import app.reports.ReportCallback
import org.json.JSONObject

class GraphPostRequest(val accessToken: Any?, val path: String, val body: JSONObject, val callback: ReportCallback) {
    override fun toString(): String = "POST $path $body"
}

object RequestFactory {
    fun postRequest(accessToken: Any?, path: String, body: JSONObject, callback: ReportCallback): GraphPostRequest =
        GraphPostRequest(accessToken, path, body, callback)
}
