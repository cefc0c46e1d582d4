// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): an SDK object written as JSON (obfuscated name kept).
package com.cashfree.pg.base;

import org.json.JSONObject;

public interface f_2 {
    JSONObject toJSON();
}
