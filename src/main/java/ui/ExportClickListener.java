package ui;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.activity.ExportActivity;

/**
 * Opens the system file picker to create the export file: 0 day cards, 1 readings, any other
 * value card notes. The picked file comes back to the matching ExportResultListener.
 */
public final class ExportClickListener implements View.OnClickListener {

    public final ExportActivity activity;
    public final int kind;

    public ExportClickListener(ExportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        switch (kind) {
            case 0:
                intent.putExtra(Intent.EXTRA_TITLE, activity.dayCardsFile);
                activity.dayCardsLauncher.launch(intent);
                break;
            case 1:
                intent.putExtra(Intent.EXTRA_TITLE, activity.readingsFile);
                activity.readingsLauncher.launch(intent);
                break;
            default:
                intent.putExtra(Intent.EXTRA_TITLE, activity.notesFile);
                activity.notesLauncher.launch(intent);
                break;
        }
    }
}
