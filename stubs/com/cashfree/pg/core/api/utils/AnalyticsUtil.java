// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): records the checkout's analytics events (here, to the Android log).
package com.cashfree.pg.core.api.utils;

import android.util.Log;

import com.cashfree.pg.core.hidden.analytics.UserEvents;

import java.util.Map;

public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    /** Result of the last upload of recorded events (obfuscated name kept); null when unknown. */
    public static void a(Boolean sent) {
        Log.d("CFAnalytics", "events sent: " + sent);
    }

    public static void addEvent(UserEvents event, Map<String, String> params) {
        Log.d("CFAnalytics", event.name() + " " + (params == null ? "{}" : params.toString()));
    }
}
