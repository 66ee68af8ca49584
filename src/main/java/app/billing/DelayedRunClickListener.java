/*
 * Click listener for an OptionsDialog button. Kinds 0 and 1 cancel the dialog, 2 runs thirdAction
 * and 3 runs firstAction, each 200 ms after the click.
 */
package app.billing;

import android.view.View;

import app.dialogs.OptionsDialog;

public final class DelayedRunClickListener implements View.OnClickListener {
    public final OptionsDialog dialog;
    public final int kind;

    public DelayedRunClickListener(OptionsDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> dialog.cancel();
            case 1 -> dialog.cancel();
            case 2 -> view.postDelayed(dialog.thirdAction, 200L);
            case 3 -> view.postDelayed(dialog.firstAction, 200L);
            // Negative kinds and kinds above 3 also land here and run secondAction.
            default -> view.postDelayed(dialog.secondAction, 200L);
        }
    }
}
