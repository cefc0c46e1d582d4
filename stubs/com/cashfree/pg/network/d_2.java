// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): tells the SDK's network layer whether the device is online (obfuscated name kept).
package com.cashfree.pg.network;

public interface d_2 {
    boolean isNetworkConnected();
}
