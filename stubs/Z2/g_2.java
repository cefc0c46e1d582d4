// Stand-in for the Cashfree SDK's internal EMI plan list (com.cashfree.pg, not served by Maven
// Central, R8-renamed): the plans (schemes) of one bank (f), the chosen plan's position (h) and the
// card's EMI state (i); named by SDK code merged into ItemClickListener (kind 4).
package Z2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;

import java.util.ArrayList;
import java.util.List;

public final class g_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Plans f;
    public int h = -1;
    public final EmiState i;

    public g_2(Plans f, EmiState i) {
        this.f = f;
        this.i = i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        android.widget.RadioButton row = new android.widget.RadioButton(parent.getContext());
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Scheme scheme = f.getSchemes().get(position);
        android.widget.RadioButton row = (android.widget.RadioButton) holder.itemView;
        row.setText(scheme.getMonths() + " months");
        row.setChecked(position == h);
    }

    @Override
    public int getItemCount() {
        return f.getSchemes().size();
    }

    /** A bank's EMI plans. */
    public static final class Plans {
        private final List<Scheme> schemes;

        public Plans(List<Scheme> schemes) {
            this.schemes = schemes;
        }

        public List<Scheme> getSchemes() {
            return schemes;
        }
    }

    /**
     * The card's EMI state: the option shown (c), the list items (d) and the list's adapter (e).
     */
    public static final class EmiState {
        public Object c;
        public final ArrayList<Object> d = new ArrayList<>();
        public RecyclerView.Adapter<?> e;
    }
}
