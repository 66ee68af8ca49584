package app.reading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Top of the fragment class hierarchy. Restores the saved state when the view is created.
 */
public class TarotFragment extends androidx.fragment.app.b0_2 {

    /**
     * Restores saved state before a subclass builds its view, so subclasses call super.F first.
     * Returns null and leaves inflation to subclasses.
     */
    @Nullable
    @Override
    public View F(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        if (savedState != null)
            restoreState(savedState);

        return null;
    }

    // Instance Methods
    //-------------------------------------------------------------------------

    public void restoreState(Bundle savedState) {
        // subclasses should override to recreate the state of the fragment
    }
}
