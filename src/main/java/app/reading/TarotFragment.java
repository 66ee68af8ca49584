package app.reading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;

/**
 * Top of the fragment class hierarchy. Restores the saved state when the view is created.
 */
public class TarotFragment extends Fragment {

    /**
     * Restores saved state before a subclass builds its view, so subclasses call super.onCreateView first.
     * Returns null and leaves inflation to subclasses.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        if (savedState != null)
            restoreState(savedState);

        return null;
    }

    // Instance Methods
    //-------------------------------------------------------------------------

    public void restoreState(Bundle savedState) {
        // subclasses should override to recreate the state of the fragment
    }

    /** The hosting screen; every fragment of the app lives in a BaseActivity. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
