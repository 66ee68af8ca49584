/*
 * Lists the two background themes with their thumbnail drawables and a mutable, app-wide selected
 * flag.
 */
package app.ui;

import com.hemisphere3.tarot.R;

public enum BackgroundTheme {
    DARK(R.drawable.background_thumbnail),
    LIGHT(R.drawable.background_thumbnail_light);

    public final int thumbnailRes;
    public boolean selected = false;

    BackgroundTheme(int res) {
        this.thumbnailRes = res;
    }
}
