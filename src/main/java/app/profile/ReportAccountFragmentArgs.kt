/*
 * Holds the two required string arguments of the report-account destination and rebuilds them from
 * a navigation Bundle. fromBundle reads refId and then fromDestination, throwing
 * IllegalArgumentException when either key is absent or maps to null, so a returned instance never
 * holds nulls. equals and hashCode both use the two fields, so equal args hash alike.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavArgs

class ReportAccountFragmentArgs(val refId: String, val fromDestination: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReportAccountFragmentArgs) {
            return false
        }
        val that = other as ReportAccountFragmentArgs
        return this.refId == that.refId && this.fromDestination == that.fromDestination
    }

    override fun hashCode(): Int {
        // Hash is refId hash times 31 plus fromDestination hash; hashes 2 and 5 give 67.
        val result = this.refId.hashCode() * 31
        return result + this.fromDestination.hashCode()
    }

    override fun toString(): String {
        return "ReportAccountFragmentArgs(refId=" + this.refId + ", fromDestination=" + this.fromDestination + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportAccountFragmentArgs {
            var value: String
            // Set before the first read so that any parcelled values in the bundle load with this
            // class's loader.
            bundle.setClassLoader(ReportAccountFragmentArgs::class.java.getClassLoader())
            // basket holds the key currently being read and is reused for the second key.
            var basket = "refId"
            if (bundle.containsKey(basket)) {
                value = bundle.getString(basket) ?: throw IllegalArgumentException("Argument \"refId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"refId\" is missing and does not have an android:defaultValue")
            }
            val refId = value
            basket = "fromDestination"
            if (bundle.containsKey(basket)) {
                value = bundle.getString(basket) ?: throw IllegalArgumentException("Argument \"fromDestination\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"fromDestination\" is missing and does not have an android:defaultValue")
            }
            return ReportAccountFragmentArgs(refId, value)
        }
    }
}
