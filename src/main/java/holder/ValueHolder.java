package holder;

/**
 * A mutable slot for a lazily set value.
 */
public final class ValueHolder {
	public Object value;
}
