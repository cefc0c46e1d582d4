// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): base of every payment object: its session and the SDK framework/flavour tags.
package com.cashfree.pg.core.api.base;

import com.cashfree.pg.core.api.CFSession;

public abstract class CFPayment {
    public enum CFSDKFramework { ANDROID, FLUTTER, REACT_NATIVE, CORDOVA, CAPACITOR, XAMARIN, UNITY }

    public enum CFSDKFlavour { DROP, ELEMENT, WEB_CHECKOUT, SUBSCRIPTION }

    private final CFSession cfSession;
    private CFSDKFramework cfsdkFramework = CFSDKFramework.ANDROID;
    private CFSDKFlavour cfSDKFlavour = CFSDKFlavour.ELEMENT;

    protected CFPayment(CFSession cfSession) {
        this.cfSession = cfSession;
    }

    public CFSession getCfSession() {
        return cfSession;
    }

    public CFSDKFramework getCfsdkFramework() {
        return cfsdkFramework;
    }

    public void setCfsdkFramework(CFSDKFramework cfsdkFramework) {
        this.cfsdkFramework = cfsdkFramework;
    }

    public CFSDKFlavour getCfSDKFlavour() {
        return cfSDKFlavour;
    }

    public void setCfSDKFlavour(CFSDKFlavour cfSDKFlavour) {
        this.cfSDKFlavour = cfSDKFlavour;
    }
}
