// Stand-in for Firebase App Check's internal provider implementation (R8-renamed): its storage
// helper (c, whose a gives the SharedPreferences lazily) and the cached token (j); named by library
// code merged into DispatchTask (kind 18).
package a6;

import android.content.Context;
import android.content.SharedPreferences;

public final class d_2 {
    public final Storage c;
    public a_2 j;

    public d_2(Context context, String persistenceKey) {
        this.c = new Storage(context, persistenceKey);
    }

    public static final class Storage {
        public final Lazy a;

        Storage(Context context, String persistenceKey) {
            this.a = new Lazy(context, "com.google.firebase.appcheck.store." + persistenceKey);
        }
    }

    /** Opens the preferences file on first use. */
    public static final class Lazy {
        private final Context context;
        private final String name;
        private SharedPreferences value;

        Lazy(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public synchronized Object get() {
            if (value == null) {
                value = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            return value;
        }
    }
}
