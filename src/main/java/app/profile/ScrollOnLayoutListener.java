/*
 * On each layout change of the view it is registered on, schedules a ScrollRunnable for the chat
 * fragment on the RecyclerView.
 */
package app.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.app.ui.home.ChatFragment;

import app.scroll.ScrollRunnable;

public final class ScrollOnLayoutListener implements View.OnLayoutChangeListener {
    public final ChatFragment fragment;
    public final RecyclerView recyclerView;

    public ScrollOnLayoutListener(RecyclerView recyclerView, ChatFragment chatFragment) {
        this.recyclerView = recyclerView;
        this.fragment = chatFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // By the listener's parameter order, i4 is the new bottom and i8 the old bottom, so the
        // runnable receives both edges.
        ScrollRunnable scrollRunnable = new ScrollRunnable(i4, i8, this.fragment);
        RecyclerView recyclerView = this.recyclerView;
        // Delayed by 100 ms; each layout change posts another runnable without removing earlier
        // ones.
        recyclerView.postDelayed(scrollRunnable, 100L);
    }
}
