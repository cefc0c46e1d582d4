// Stand-in for the Cashfree SDK's internal saved-cards list (R8-renamed): the cards (c), the view
// that shows them (b) and its list adapter (e); named by SDK code merged into DispatchTask
// (kinds 12, 15).
package e3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public final List<Object> c;
    public final View b;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> e;

    public g_2(LinearLayoutCompat container, List<SavedCardsResponse.SavedCards> cards,
            Activity activity, Object orderDetails) {
        this.c = new ArrayList<>(cards);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        this.e = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SavedCardsResponse.SavedCards card = (SavedCardsResponse.SavedCards) c.get(position);
                ((TextView) holder.itemView).setText(card.getMaskedCardNumber());
            }

            @Override
            public int getItemCount() {
                return c.size();
            }
        };
        list.setAdapter(e);
        container.addView(list);
        this.b = container;
    }
}
