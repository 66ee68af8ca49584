package app.ui;

/**
 * Declares nothing itself.
 */
public abstract class BaseDisplayItem {
}
