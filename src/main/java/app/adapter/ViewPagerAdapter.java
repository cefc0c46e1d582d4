package app.adapter;

/**
 * A pager adapter that keeps the lifecycle of its page fragments in step with the visible page;
 * CallbackDispatcher (kind 1) asks it to update when the page changes.
 */
public interface ViewPagerAdapter {
  /** Brings every page's maximum lifecycle state up to date; force redoes it even if unchanged. */
  void update(boolean force);
}
