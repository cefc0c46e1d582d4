// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): a UPI app installed on the device: package id, label and Base64 PNG icon.
package com.cashfree.pg.core.api.utils;

public class CFUPIApp {
    private final String appId;
    private final String displayName;
    private final String base64Icon;

    public CFUPIApp(String appId, String displayName, String base64Icon) {
        this.appId = appId;
        this.displayName = displayName;
        this.base64Icon = base64Icon;
    }

    public String getAppId() { return appId; }
    public String getDisplayName() { return displayName; }
    public String getBase64Icon() { return base64Icon; }
}
