// Stand-ins for the Cashfree SDK's internal analytics database (com.cashfree.pg, not served by
// Maven Central), named by ActionRunnable: the SQLite helper with its PAYMENT_EVENT and USER_EVENT
// tables and the two event rows.
package analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AnalyticsDbHelper(context: Context) : SQLiteOpenHelper(context, "cf_analytics.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE PAYMENT_EVENT (_id TEXT PRIMARY KEY, environment TEXT, sdk_version TEXT, " +
                "release_version TEXT, source TEXT, request_id TEXT, contexts TEXT, timestamp INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE USER_EVENT (_id TEXT, name TEXT, network_type TEXT, free_ram TEXT, " +
                "extra_params TEXT, timestamp INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class PaymentEvent(
    val id: String,
    val environment: String?,
    val sdkVersion: String?,
    val source: String?,
    val requestId: String?,
    val releaseVersion: String?,
    val contexts: String?,
    val timestamp: Long,
    var details: String?,
) {
    var extras: String? = null
}

class UserEvent(
    val id: String,
    val name: String?,
    val networkType: String?,
    val freeRam: String?,
    val extraParams: String?,
    val timestamp: Long,
)
