// Stand-in for the Cashfree payment SDK's log payload (SDK not served by Maven Central; the
// decompiled build names it app.logdata.SdkLogData): log lines kept in order, sent as JSON.
package app.logdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SdkLogData {
    private final List<JSONObject> entries = new ArrayList<>();

    /** Adds one line with its tag and the time it was added. */
    public void add(String tag, String message) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("tag", tag);
        entry.put("message", message);
        entry.put("time", System.currentTimeMillis());
        entries.add(entry);
    }

    public JSONObject toJSON() throws JSONException {
        JSONArray logs = new JSONArray();
        for (JSONObject entry : entries) {
            logs.put(entry);
        }
        JSONObject json = new JSONObject();
        json.put("logs", logs);
        return json;
    }
}
