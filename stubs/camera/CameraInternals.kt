// Stand-in for CameraX internals (androidx.camera.core.impl: logger, surface-processor tasks) named by the merged ProfileEventHandler.
package camera

import android.util.Log

/** CameraX's internal logger and hex decoding helper. */
object CoreUtils {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable?) {
        Log.w(tag, message, t)
    }

    /** Decodes an even-length hex string into bytes; anything else throws IllegalArgumentException. */
    @JvmStatic
    fun decodeHex(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "Expected a string of even length" }
        return ByteArray(hex.length / 2) { i ->
            val hi = Character.digit(hex[2 * i], 16)
            val lo = Character.digit(hex[2 * i + 1], 16)
            require(hi >= 0 && lo >= 0) { "Illegal hex string" }
            ((hi shl 4) + lo).toByte()
        }
    }
}

/** A result a completer is set with. */
class PendingResult

/** Runs the processor's handling of a provided output surface (kind selects the processor step). */
class PairTask(private val kind: Int, private val processor: Any, private val output: Any) : Runnable {
    override fun run() {
        (processor as? processing.SurfaceNodeProcessor)?.onOutputReady(output as processing.SurfaceOut)
            ?: (processor as? dualprocessing.DualSurfaceNodeProcessor)?.onOutputReady(output as processing.SurfaceOut)
    }
}

/** Closes an output surface when its processing is cancelled. */
class CloseTask(private val output: processing.SurfaceOut, private val kind: Int) : Runnable {
    override fun run() {
        output.close()
    }
}
