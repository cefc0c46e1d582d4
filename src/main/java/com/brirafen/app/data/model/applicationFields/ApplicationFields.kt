/*
 * Hand-written Parcelable for six option lists: writeToParcel flattens each list through
 * writeOptions, the private constructor rebuilds them in the same sequence through readOptions,
 * and the CREATOR companion exposes that constructor to the framework.
 */
package com.brirafen.app.data.model.applicationFields

import android.os.Parcel
import android.os.Parcelable

/**
 * Option lists for the onboarding field steps. Each entry is parcelled as its id and name.
 */
data class ApplicationFields(
    val faiths: List<Faith> = emptyList(),
    val relationshipStatus: List<RelationshipStatus> = emptyList(),
    val motherTongue: List<Language> = emptyList(),
    val smoking: List<Smoking> = emptyList(),
    val drinking: List<Drinking> = emptyList(),
    val settleDown: List<Settle> = emptyList()
) : Parcelable {

    /**
     * Reads must run in the order writeToParcel writes.
     */
    private constructor(parcel: Parcel) : this(
        readOptions(parcel) { id, name -> Faith(id, name) },
        readOptions(parcel) { id, name -> RelationshipStatus(id, name) },
        readOptions(parcel) { id, name -> Language(id, name) },
        readOptions(parcel) { id, name -> Smoking(id, name) },
        readOptions(parcel) { id, name -> Drinking(id, name) },
        readOptions(parcel) { id, name -> Settle(id, name) }
    )

    /**
     * The six lists go out in constructor order; moving one line here without the matching read
     * would make each later list decode into the wrong type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeOptions(parcel, faiths) { it.id to it.name }
        writeOptions(parcel, relationshipStatus) { it.id to it.name }
        writeOptions(parcel, motherTongue) { it.id to it.name }
        writeOptions(parcel, smoking) { it.id to it.name }
        writeOptions(parcel, drinking) { it.id to it.name }
        writeOptions(parcel, settleDown) { it.id to it.name }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApplicationFields> {
        override fun createFromParcel(parcel: Parcel): ApplicationFields = ApplicationFields(parcel)

        override fun newArray(size: Int): Array<ApplicationFields?> = arrayOfNulls(size)

        // A list is written as its size followed by an (id, name) pair per entry.
        private fun <T> writeOptions(parcel: Parcel, list: List<T>, idName: (T) -> Pair<Int, String>) {
            // The count goes first so readOptions knows how many pairs follow; an empty list
            // writes only 0.
            parcel.writeInt(list.size)
            list.forEach {
                val (id, name) = idName(it)
                parcel.writeInt(id)
                parcel.writeString(name)
            }
        }

        /**
         * Builds exactly size entries; for example, a count of 2 consumes an int, a string, an int
         * and a string, in that order.
         */
        private fun <T> readOptions(parcel: Parcel, create: (Int, String) -> T): List<T> {
            val size = parcel.readInt()
            return List(size) {
                // The id is read before the name, matching writeOptions, and a null name becomes
                // an empty string.
                val id = parcel.readInt()
                create(id, parcel.readString().orEmpty())
            }
        }
    }
}
