// Stand-in for lifecycle's internal DispatchQueue (androidx.lifecycle, Kotlin-internal, R8-renamed):
// runnables waiting in d are run in order by a(); named by library code merged into DispatchTask
// (kind 19).
package androidx.lifecycle;

import java.util.ArrayDeque;

public final class l_2 {
    public final ArrayDeque<Runnable> d = new ArrayDeque<>();

    public void a() {
        Runnable next;
        while ((next = d.poll()) != null) {
            next.run();
        }
    }
}
