package app.ui;

import f6.b_2;

/**
 * Declares nothing itself; concrete subclasses must supply whatever b_2 leaves abstract.
 */
public abstract class BaseDisplayItem implements b_2 {
}
