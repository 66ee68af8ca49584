package app.ui;

/**
 * Marks an activity that hosts a JournalPagerAdapter.
 */
public interface PagerHost {
}
