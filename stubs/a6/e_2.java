// Stand-in for Firebase App Check's internal logger holder (R8-renamed): b.a is the log tag;
// named by library code merged into DispatchTask (kind 18).
package a6;

public final class e_2 {
    public static final e_2 b = new e_2("FirebaseAppCheck");

    public final String a;

    public e_2(String a) {
        this.a = a;
    }
}
