/*
 * Confirm handler for the dialog that edits a PointGroup. Non-empty text from the EditText is
 * written into the entry's url field and persisted through BatteryUtils.saveLocationRecord. The
 * activity's list adapter is then notified so the changed row is drawn again. Empty input leaves
 * the entry untouched and shows a toast instead.
 */
package net.valriza.open.ui.pro;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import net.valriza.open.R;
import unnamed.BatteryUtils;
import unnamed.PointGroup;

/**
 * OK handler of the rename dialog for one PointGroup.
 */
class LocationEditDialogListener implements DialogInterface.OnClickListener {
    final LocationActivity activity;
    final EditText input;
    final PointGroup entry;
    final Context context;

    LocationEditDialogListener(LocationActivity activity, EditText input,
            PointGroup entry, Context context) {

        this.activity = activity;
        this.input = input;
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null and zero-length text are both rejected; whitespace-only text passes this test and
        // is saved as it is.
        if (input.getText() != null && input.getText().length() > 0) {
            // update content
            entry.url = input.getText().toString();

            // save changes
            BatteryUtils.saveLocationRecord(entry);

            // refresh list
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, R.string.ssid_edit_dialog_wrong_tip,
                    Toast.LENGTH_LONG).show();
        }
    }
}
