package daily;

import holder.ValueHolder;

/**
 * State of the card of the day: spreadHolder caches spread 2 once it has been looked up.
 */
public final class DailyState {
	public static final ValueHolder spreadHolder = new ValueHolder();

	private DailyState() {
	}
}
