// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): tells whether the device is online.
package com.cashfree.pg.core.api.network.request;

public interface INetworkDetails {
    boolean isNetworkConnected();
}
