/*
 * Forwards ViewPager2 page-change events to one target chosen by kind. Kind 0 updates a
 * ProfileMenuFragment's indicators on scroll-state changes and scrolls. Kind 1 calls update(false)
 * on a ViewPagerAdapter on scroll-state changes and selections. Kind 2 sends every event, in list
 * order, to the OnPageChangeCallbacks held in an ArrayList. Events a kind does not handle are
 * dropped, and a ConcurrentModificationException raised while forwarding through the list is
 * rethrown as an IllegalStateException.
 */
package app.profile;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter.ViewPagerAdapter;

public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    // 0: profile menu fragment, 1: pager adapter, 2: list of listeners to forward to
    public final int kind;
    public final Object callbacks;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.callbacks = obj;
    }

    /**
     * Builds the kind-2 form with an empty list (initial capacity 3), which is reachable through
     * callbacks so listeners can be added to it.
     */
    public CallbackDispatcher() {
        this.kind = 2;
        this.callbacks = new ArrayList(3);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
                ((ProfileMenuFragment) this.callbacks).updateIndicators();
                return;
            case 1:
                ((ViewPagerAdapter) this.callbacks).update(false);
                return;
            // Kind 2 lands here, as would any kind other than 0 or 1, so callbacks must then be an
            // ArrayList of OnPageChangeCallback.
            default:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    // The size is read once, so a listener appended during the loop is not called
                    // in this dispatch.
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = list.get(index);
                        index++;
                        ((ViewPager2.OnPageChangeCallback) listener).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Only kinds 0 and 2 react to scrolling; kind 1 falls to the default and ignores it.
        switch (this.kind) {
            case 0:
                ((ProfileMenuFragment) this.callbacks).updateIndicators();
                return;
            case 2:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = list.get(index);
                        index++;
                        ((ViewPager2.OnPageChangeCallback) listener).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Only kinds 1 and 2 react to selection; kind 0 falls to the default and ignores it.
        switch (this.kind) {
            case 1:
                ((ViewPagerAdapter) this.callbacks).update(false);
                return;
            case 2:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = list.get(index);
                        index++;
                        ((ViewPager2.OnPageChangeCallback) listener).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }
}
