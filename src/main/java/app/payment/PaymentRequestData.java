/*
 * Carries one of two payment SDK request bodies and turns it into JSON or a string map. The
 * no-argument constructor starts an empty list of quick checkout options that fromJSONObject
 * fills. The SdkLogData constructor wraps a log record, which toJSON encodes in Base64. toMap
 * gives content only for the list form.
 */
package app.payment;

import app.logdata.SdkLogData;

import app.checkout.PaymentOption2;

import logging.SdkLogger;

import android.util.Base64;

import com.cashfree.pg.base.e_2;
import com.cashfree.pg.base.f_2;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// kind 0 wraps a logging payload, kind 1 holds a list of quick checkout options.
public final class PaymentRequestData implements e_2, f_2, ISerializable {

    public final int kind;

    /**
     * Holds an SdkLogData for kind 0 and a List of PaymentOption2 for kind 1; toJSON and toMap
     * cast it according to kind.
     */
    public Object payload;

    public PaymentRequestData(SdkLogData logData) {
        this.kind = 0;
        this.payload = logData;
    }

    @Override
    public final void fromJSONObject(JSONObject jSONObject) {
        // An absent quickCheckout key gives an empty list, and an entry that fails to parse is
        // skipped, so three entries with one bad one leave two.
        ArrayList arrayList = new ArrayList<PaymentOption2>();
        try {
            if (jSONObject.has("quickCheckout")) {
                JSONArray jSONArray = jSONObject.getJSONArray("quickCheckout");
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        arrayList.add(PaymentOption2.parse(jSONArray.getJSONObject(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The payload is replaced even when parsing failed, so options held before the call are
        // discarded.
        this.payload = arrayList;
    }

    @Override
    public final JSONObject toJSON() {
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = new JSONObject();
                try {
                    // Flag 2 is Base64.NO_WRAP, so the encoded log stays on one line with no line
                    // breaks.
                    jSONObject.put("data", Base64.encodeToString(((SdkLogData) this.payload).toJSON().toString().getBytes(), 2));
                } catch (JSONException e) {
                    // On failure the error is logged and an object without a data key is returned.
                    SdkLogger.getInstance().log("SDKLoggingRequest", e.getMessage());
                }
                return jSONObject;
            default:
                JSONObject jSONObject2 = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                try {
                    Iterator it = ((List) this.payload).iterator();
                    while (it.hasNext()) {
                        jSONArray.put(((PaymentOption2) it.next()).toJSON());
                    }
                    jSONObject2.put("quickCheckout", jSONArray);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return jSONObject2;
        }
    }

    @Override
    public final Map toMap() {
        switch (this.kind) {
            case 0:
                // The log form has no map view, so callers get null here.
                return null;
            default:
                HashMap hashMap = new HashMap();
                JSONArray jSONArray = new JSONArray();
                Iterator it = ((List) this.payload).iterator();
                while (it.hasNext()) {
                    jSONArray.put(((PaymentOption2) it.next()).toJSON());
                }
                // The options are stored as JSON text, so a one-option list becomes the string of
                // a one-element array.
                hashMap.put("quickCheckout", jSONArray.toString());
                return hashMap;
        }
    }

    public PaymentRequestData() {
        this.kind = 1;
        this.payload = new ArrayList();
    }
}
