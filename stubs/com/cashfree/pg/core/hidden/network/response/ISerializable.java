// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): an object the SDK sends as JSON or as a flat map.
package com.cashfree.pg.core.hidden.network.response;

import java.util.Map;

import org.json.JSONObject;

public interface ISerializable {
    JSONObject toJSON();

    Map toMap();
}
