// Stand-in for Firebase App Check's internal DefaultAppCheckToken (R8-renamed): a token string and
// its expiry. b(raw) reads a raw JWT-style token, a(json) a stored JSON form ({"token":..,
// "expireTimeMillis":..}); named by library code merged into DispatchTask (kind 18).
package a6;

import com.google.firebase.appcheck.AppCheckToken;

import org.json.JSONObject;

public final class a_2 extends AppCheckToken {
    private final String token;
    private final long expireTimeMillis;

    public a_2(String token, long expireTimeMillis) {
        this.token = token;
        this.expireTimeMillis = expireTimeMillis;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }

    /** A token stored as JSON; an unreadable entry gives an already expired token. */
    public static a_2 a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new a_2(object.getString("token"), object.optLong("expireTimeMillis", 0L));
        } catch (Exception e) {
            return new a_2(json, 0L);
        }
    }

    /** A raw token as stored; its expiry is not known, so it counts as expired. */
    public static a_2 b(String raw) {
        return new a_2(raw, 0L);
    }
}
