// Stand-in for the Cashfree SDK's internal image cache holder (R8-renamed): the shared instance (e)
// keeps the icon cache in b; named by SDK code merged into DispatchTask (its last branch).
package T2;

public final class b_2 {
    public static final b_2 e = new b_2(new H2.b_2());

    public final Object b;

    public b_2(Object b) {
        this.b = b;
    }
}
