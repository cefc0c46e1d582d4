/*
 * Parcelable written by hand: writeToParcel stores icon, message and then the list, and the
 * private constructor reads them back in that same order, so changing one side alone would misread
 * the parcel.
 */
package com.brirafen.app.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation argument of the field selector: an icon resource, a heading and the option texts.
 */
data class FieldSelectorFragmentArgument(
    val icon: Int = 0,
    val message: String = "",
    val listData: List<String> = emptyList()
) : Parcelable {

    /**
     * A null string or list read back becomes empty rather than null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.createStringArrayList().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(message)
        parcel.writeStringList(listData)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the framework finds it as the static field it looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FieldSelectorFragmentArgument> {
        override fun createFromParcel(parcel: Parcel): FieldSelectorFragmentArgument =
            FieldSelectorFragmentArgument(parcel)

        override fun newArray(size: Int): Array<FieldSelectorFragmentArgument?> = arrayOfNulls(size)
    }
}
