// Stand-in for the Cashfree SDK's internal icon cache (R8-renamed): entries by id with their bytes
// and the time they were stored, written on its own executor (c); named by SDK code merged into
// DispatchTask (its last branch).
package H2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b_2 {
    public final Object c = Executors.newSingleThreadExecutor();
    public final ConcurrentHashMap<String, byte[]> entries = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> storedAt = new ConcurrentHashMap<>();

    public ExecutorService executor() {
        return (ExecutorService) c;
    }
}
