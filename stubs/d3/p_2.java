// Stand-in for the Cashfree SDK's internal UPI app grid (R8-renamed): the inflater (b), the grid
// container (k, g) and the app tiles shown (r); named by SDK code merged into DispatchTask (its
// last branch), which fills the grid.
package d3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.ArrayList;
import java.util.List;

public final class p_2 {
    public final ArrayList<View> r = new ArrayList<>();
    public final LayoutInflater b;
    public final ViewGroup g;
    public final Object k;
    /** The app id of the tile the user picked last, or null. */
    public String selectedAppId;

    public p_2(LayoutInflater b, ViewGroup grid) {
        this.b = b;
        this.g = grid;
        this.k = grid;
    }

    /**
     * Tap on an app tile (kind 3): the tapped tile is marked selected and the others unmarked.
     */
    public static final class AppTileClickListener implements View.OnClickListener {
        private final p_2 grid;
        private final CFUPIApp app;
        private final List<CFUPIApp> apps;
        private final int kind;

        public AppTileClickListener(p_2 grid, CFUPIApp app, List<CFUPIApp> apps, int kind) {
            this.grid = grid;
            this.app = app;
            this.apps = apps;
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            grid.selectedAppId = app.getAppId();
            for (View tile : grid.r) {
                tile.setSelected(tile == v);
            }
        }
    }
}
