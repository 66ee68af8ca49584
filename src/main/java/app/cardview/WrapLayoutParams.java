/*
 * Layout params that ask for wrap-content width and height.
 */
package app.cardview;

import android.view.ViewGroup;

public final class WrapLayoutParams extends ViewGroup.LayoutParams {

    public WrapLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
