// Stand-in for a Cashfree SDK internal UI task (R8-renamed) run on the checkout screen's UI thread
// before a result is shown: it closes the screen's dialog; named by SDK code merged into
// DispatchTask (kinds 13, 14).
package Y2;

public final class c_2 implements Runnable {
    private final g_2.Screen screen;
    private final int kind;

    public c_2(g_2.Screen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (screen.j0 != null && screen.j0.isShowing()) {
            screen.j0.dismiss();
        }
    }
}
