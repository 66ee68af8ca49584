/*
 * Lets an object store and return one reading item.
 */
package ui.touch;

import app.style.Reading;

public interface ItemHolder {
  public void setItem(Reading reading);

  public Reading getItem();
}
