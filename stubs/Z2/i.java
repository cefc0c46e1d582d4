// Stand-in for a Cashfree SDK internal EMI option row listener (com.cashfree.pg, not served by
// Maven Central, R8-renamed): it holds the EMI section (h) with its options (p0) and their list
// adapter (o0); named by SDK code merged into ItemClickListener (its last branch).
package Z2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class i {
    public final Section h;

    public i(Section h) {
        this.h = h;
    }

    public static final class Section {
        public final ArrayList<Object> p0 = new ArrayList<>();
        public RecyclerView.Adapter<?> o0;
    }
}
