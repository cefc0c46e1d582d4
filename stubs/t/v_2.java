// Stand-in for an R8-outlined helper of library code (enum switch maps): turns a 1-based enum
// number into the ordinal the switch uses; named by code merged into DispatchTask (kinds 14, 18).
package t;

public final class v_2 {
    private v_2() {
    }

    public static int l(int number) {
        return number - 1;
    }
}
