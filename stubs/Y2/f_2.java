// Stand-in for a Cashfree SDK internal callback (R8-renamed) told that a saved card was deleted;
// it holds the checkout screen in b; named by SDK code merged into DispatchTask (kind 15).
package Y2;

public final class f_2 {
    public final g_2.Screen b;

    public f_2(g_2.Screen b) {
        this.b = b;
    }
}
