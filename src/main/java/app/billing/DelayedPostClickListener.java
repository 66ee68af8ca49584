/*
 * Click listener for a ConfirmDialog button. Kind 0 cancels the dialog, and any other kind posts
 * confirmAction to run 200 ms later.
 */
package app.billing;

import android.view.View;

import app.dialogs.ConfirmDialog;

public final class DelayedPostClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final int kind;

    public DelayedPostClickListener(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> dialog.cancel();
            // This branch does not cancel the dialog itself.
            default -> view.postDelayed(dialog.confirmAction, 200L);
        }
    }
}
