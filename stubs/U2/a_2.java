// Stand-in for the Cashfree SDK's internal cache write (R8-renamed): stores one entry's bytes and
// time in the icon cache; named by SDK code merged into DispatchTask (its last branch).
package U2;

public final class a_2 implements Runnable {
    private final H2.b_2 cache;
    private final String id;
    private final byte[] bytes;
    private final long time;

    public a_2(H2.b_2 cache, String id, byte[] bytes, long time) {
        this.cache = cache;
        this.id = id;
        this.bytes = bytes;
        this.time = time;
    }

    @Override
    public void run() {
        cache.entries.put(id, bytes);
        cache.storedAt.put(id, time);
    }
}
