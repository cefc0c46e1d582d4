/*
 * Reads the stored REF_ID from the dialog's data store, defaulting to empty.
 */
package app.ui.dialog

import com.brirafen.app.data.dataStore.DataStore

suspend fun RateAppDialog.loadRefId(): String {
    return dataStore.getValue(DataStore.REF_ID, "")
}
