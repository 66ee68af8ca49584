package ui.touch;

/**
 * Makes a and b final no-ops, so subclasses cannot handle those two callbacks.
 */
public abstract class PageChangeAdapter extends b2.j_2 {
  @Override
  public final void a(int position) {}

  @Override
  public final void b(int position, float positionOffset, int positionOffsetPixels) {}
}
