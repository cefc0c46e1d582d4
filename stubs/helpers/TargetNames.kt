// Stand-in for CameraX's use-case target naming (androidx.camera.core.impl) used in the merged ProfileEventHandler's logs.
package helpers

/** Names the targets of a target bit set: 1 preview, 2 video capture, 4 image capture. */
object TargetNames {
    @JvmStatic
    fun describe(targets: Int): String {
        val names = ArrayList<String>()
        if (targets and 1 != 0) names.add("PREVIEW")
        if (targets and 2 != 0) names.add("VIDEO_CAPTURE")
        if (targets and 4 != 0) names.add("IMAGE_CAPTURE")
        return names.joinToString("|")
    }
}
