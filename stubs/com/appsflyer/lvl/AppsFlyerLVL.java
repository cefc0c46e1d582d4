// Stand-in for AppsFlyer's License Verification Library (com.appsflyer:lvl, not served by Maven
// Central), which the AppsFlyer SDK calls when it has it: here no Play licensing service answers,
// so every check reports a failure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("The Play licensing service is not available"));
    }
}
