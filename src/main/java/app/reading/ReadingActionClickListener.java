/*
 * Both buttons copy the typed question into the current reading and then finish the setup
 * activity. Type 0 goes to ShuffleActivity with a fade; any other type hands off to
 * ReadingLauncher.
 */
package app.reading;

import android.content.Intent;
import android.view.View;

import app.launch.ReadingLauncher;
import app.util.ScreenUtils;
import com.zalverel.tarotcore.activity.ShuffleActivity;
import com.hemisphere3.tarot.R;

/**
 * Handles the shuffle and the go-to-spread buttons of the reading setup.
 */
public final class ReadingActionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (type) {
            case SHUFFLE:
                try {
                    // saveQuestion must run first, because finish tears down the field it reads
                    // the question from.
                    fragment.saveQuestion();
                    fragment.startActivity( new Intent( fragment.requireContext(), ShuffleActivity.class ) );
                    fragment.requireActivity().overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
                    fragment.requireActivity().finish();
                } catch ( Exception e ) {
                    // Any failure is logged under "performShuffle" instead of crashing; if the
                    // exception comes before finish, the setup screen stays open.
                    ScreenUtils.logError( fragment, "performShuffle", e );
                }
                return;
            default:
                synchronized ( fragment ) {
                    fragment.saveQuestion();
                    ReadingLauncher.launch( fragment.requireActivity() );
                    fragment.requireActivity().finish();
                }
                return;
        }
    }

    public final int type;

    public final ReadingSetupFragment fragment;

    public ReadingActionClickListener( ReadingSetupFragment fragment, int type ) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Only 0 is named; every other type takes the default path.
     */
    private static final int SHUFFLE = 0;

}
