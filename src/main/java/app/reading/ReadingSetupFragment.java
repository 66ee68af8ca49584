/*
 * Builds the reading setup form on the shared AppUtils.currentReading: the rendered spread image,
 * a question field, an optional reverse switch and optional action buttons. The switch writes
 * useReverse as soon as it is toggled, but the question is copied only when saveQuestion runs,
 * which both action buttons do before leaving. showButtons is saved and restored.
 */
package app.reading;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.ArrayList;

import app.billing.AppUtils;

public class ReadingSetupFragment extends BaseListFragment {
    public boolean showButtons = false;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedState ) {
        View layout = super.onCreateView(inflater, container, savedState);
        scrollOffsetDp = -140;
        setShowForm(true);
        return layout;
    }

    @Override
    public final ArrayList createFormItems() {
        ArrayList readings = new ArrayList();
        // The spread is rendered to a fresh bitmap every time the form items are built.
        ImageItem dayCardImage = new ImageItem( AppUtils.currentReading.spread.renderToBitmap( requireContext() ) );
        readings.add( dayCardImage );

        // saveQuestion finds this field through the tag "reading_question", so the two strings
        // must stay identical.
        readings.add(
                new TextFieldRow( "reading_question",
                        AppUtils.currentReading.question,
                        com.hemisphere3.tarot.R.string.edittext_question_hint,5
                )
        );

        // The reverse switch is shown only when "reverseCardPref" is true in the default shared
        // preferences; when it is false or missing, useReverse keeps its current value.
        if ( PreferenceManager.getDefaultSharedPreferences( requireContext() ).getBoolean("reverseCardPref",false) ) {
            EditorRowItem reversed = new EditorRowItem( AppUtils.currentReading.useReverse );
            // The switch decides whether this reading may deal reversed cards.
            reversed.payload = (CompoundButton.OnCheckedChangeListener) ( button, checked ) -> AppUtils.currentReading.useReverse = checked;
            readings.add( reversed );
        }

        SpacerItem spacer = new SpacerItem(10);
        readings.add( spacer );

        if ( showButtons ) {
            // buttons to shuffle or to go straight on without shuffling
            EditorRowItem shuffle = new EditorRowItem(com.hemisphere3.tarot.R.string.shuffle_cards, new ReadingActionClickListener(this, 0));
            // Type 0 makes the listener shuffle; 1 falls into its default path, which goes through
            // ReadingLauncher.
            readings.add( shuffle );

            // A single-card reading gets the go_to_card label; every other reading gets
            // go_directly_to_spread.
            int spreadTextRes = AppUtils.currentReading.isSingleCard() ? com.hemisphere3.tarot.R.string.go_to_card : com.hemisphere3.tarot.R.string.go_directly_to_spread;
            EditorRowItem start = new EditorRowItem(spreadTextRes, new ReadingActionClickListener(this, 1));
            readings.add( start );
        }
        return readings;
    }

    /**
     * Stores the typed question in the current reading; an empty
     * question is stored as null.
     */
    public final void saveQuestion() {
        EditText questionField = (EditText) findViewByTag( "reading_question" );
        // If the field is not found, for example before the list is laid out, the stored question
        // is left unchanged.
        if ( questionField != null ) {
            // Only an empty string becomes null; text made of spaces, such as " ", is not empty
            // and is kept as typed.
            AppUtils.currentReading.question = questionField.getText().toString();

            // checking to see if blank
            if ( AppUtils.currentReading.question.isEmpty() )
                AppUtils.currentReading.question = null;
        }
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        outState.putBoolean( "show_buttons", showButtons );
    }

    @Override
    public final void restoreState( Bundle state ) {
        // A missing key defaults to false, which hides the buttons.
        showButtons = state.getBoolean( "show_buttons", false );
    }

    public static final int NO_FLAGS = 0;
}
