/*
 * Holds one photo's data with its prompt, face-detection result and flags, and implements
 * Parcelable so it can travel through an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order and types. The two nullable non-string
 * fields are each preceded by an int marker.
 */
package com.brirafen.app.data.model

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val photo_id: String?=null,
    var photo: String? = null,

    val selected: Boolean = false, // Default value if not provided
    val status: String? = null,
    var prompt_id: String? = null,
    var prompt: String? = null,
    var isFaceDetected: Boolean? = null,
    var faceDetectionTime: Long? = null,
    var original_image_path: String? = null,
    var is_replace: Boolean = false,
    var is_loading: Boolean = false
) : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Changing one side
     * without the other shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(), // photo_id
        parcel.readString(), // photo
        parcel.readInt() != 0, // selected
        parcel.readString(), // status
        parcel.readString(), // prompt_id
        parcel.readString(), // prompt
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }, // isFaceDetected
        parcel.readInt().let { if (it == 0) null else parcel.readLong() }, // faceDetectionTime
        parcel.readString(), // original_image_path
        parcel.readInt() != 0, // is_replace
        parcel.readInt() != 0 // is_loading
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photo_id)
        parcel.writeString(photo)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(status)
        parcel.writeString(prompt_id)
        parcel.writeString(prompt)
        // A 0 marker means null and no value follows. Otherwise 1 is followed by the value, so
        // isFaceDetected=false writes 1 then 0.
        parcel.writeInt(if (isFaceDetected == null) 0 else 1)
        if (isFaceDetected != null) {
            parcel.writeInt(if (isFaceDetected!!) 1 else 0)
        }
        parcel.writeInt(if (faceDetectionTime == null) 0 else 1)
        if (faceDetectionTime != null) {
            parcel.writeLong(faceDetectionTime!!)
        }
        parcel.writeString(original_image_path)
        parcel.writeInt(if (is_replace) 1 else 0)
        parcel.writeInt(if (is_loading) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because the Android Parcelable contract looks up a static CREATOR field to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
