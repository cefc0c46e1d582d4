// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): an SDK object read back from JSON (obfuscated name kept).
package com.cashfree.pg.base;

import org.json.JSONObject;

public interface e_2 {
    void fromJSONObject(JSONObject jsonObject);
}
