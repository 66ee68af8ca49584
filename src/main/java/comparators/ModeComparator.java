package comparators;

import java.util.Comparator;

import app.style.Spread;

/**
 * Orders spreads: mode 1 by their order field (Spread.order, column orderfield), any other
 * mode by name.
 */
public final class ModeComparator implements Comparator<Spread> {
	public final int mode;

	public ModeComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public int compare(Spread first, Spread second) {
		return mode == 1 ? Integer.compare(first.order, second.order) : first.name.compareTo(second.name);
	}
}
