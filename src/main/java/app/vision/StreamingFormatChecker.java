/*
 * Warns when frames with format -1 arrive quickly. It keeps the arrival times of the last five
 * such frames and logs a warning when all five fall within five seconds, at most once every five
 * seconds. Frames with any other format are ignored and leave the window unchanged.
 */
package app.vision;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import app.image.InputFrame;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");
    public final LinkedList timestamps = new LinkedList();
    /**
     * -1 means no warning has been logged yet, so the first full fast window always warns.
     */
    public long lastWarningTime = -1;

    public final void checkFrame(InputFrame frame) {
        // A format of -1 means the frame was passed in as a Bitmap
        if (frame.format != -1) {
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        LinkedList linkedList = this.timestamps;
        linkedList.add(currentTime);
        if (linkedList.size() > 5) {
            linkedList.removeFirst();
        }
        if (linkedList.size() == 5) {
            Long firstTimestamp = (Long) linkedList.peekFirst();
            Preconditions.checkNotNull(firstTimestamp);
            // Example: arrivals at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, under 5000, so a
            // warning is logged at 4000. A sixth at 4500 drops 0 and spans 3500, but only 500 ms
            // have passed since that warning, so none is logged.
            if (currentTime - firstTimestamp.longValue() < 5 * 1000) {
                long lastWarning = this.lastWarningTime;
                if (lastWarning == -1 || currentTime - lastWarning >= TimeUnit.SECONDS.toMillis(5)) {
                    this.lastWarningTime = currentTime;
                    GmsLogger log = logger;
                    // Logged at warning level when loggable, with the logger's prefix.
                    log.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
                }
            }
        }
    }
}
