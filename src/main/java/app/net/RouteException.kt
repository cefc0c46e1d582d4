package app.net

import java.io.IOException

/**
 * Connect failure that keeps the first and the last connect exception.
 */
class RouteException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException
    var lastConnectException: IOException

    /**
     * The first exception is also the cause; last starts equal to it until replaced.
     */
    init {
        this.firstConnectException = firstConnectException
        lastConnectException = this.firstConnectException
    }
}
