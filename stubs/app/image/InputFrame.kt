// Stand-in for ML Kit's input image (com.google.mlkit.vision.common.InputImage, not on the class
// path), named by app/vision.StreamingFormatChecker: its format, -1 for a Bitmap.
package app.image

class InputFrame(@JvmField val format: Int)
