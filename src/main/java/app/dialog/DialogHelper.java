package app.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Yes/No confirmation dialogs.
 */
public final class DialogHelper {

    /**
     * Shows the message with Yes and No buttons; Yes runs onConfirm, No only closes the dialog.
     */
    public static void showConfirm(Activity activity, String message, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
