package ui.touch;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Makes the scroll-state and scrolled callbacks final no-ops, so subclasses cannot handle those two.
 */
public abstract class PageChangeAdapter extends ViewPager2.OnPageChangeCallback {
  @Override
  public final void onPageScrollStateChanged(int state) {}

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
