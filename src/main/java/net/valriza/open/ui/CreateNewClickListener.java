/*
 * Handles the create-new button of SmartSettingActivity, opening either a new mode editor or a new
 * time-based rule depending on which page is visible. When the VersionState preference is 0,
 * creation is refused with a toast once that list's count is reached.
 */
package net.valriza.open.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.valriza.open.R;
import net.valriza.open.ui.rule.TimeBasedRule;
import unnamed.Prefs;

class CreateNewClickListener implements View.OnClickListener {
    final SmartSettingActivity activity;

    CreateNewClickListener(SmartSettingActivity smartSettingActivity) {
        activity = smartSettingActivity;
    }

    public void onClick(View v) {
        // parseInt throws if VersionState is missing or not numeric.
        int state = Integer.parseInt(Prefs.get("VersionState"));

        // When the rule page is not shown, the click creates a mode.
        if (!activity.rulePage.isShown()) {
            FlurryAgent.logEvent("Smart_Setting_Create_New_Mode");

            // In VersionState 0 the pro toast replaces creation when the profile count is 5 for
            // modes or the rule count is 3 for rules.
            if (state == 0 && activity.profiles.size() == 5) {
                Toast.makeText(activity, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
            } else {
                // The extras start ModeDetailPage with the title New Mode and type 2.
                Intent intent = new Intent(activity, ModeDetailPage.class);
                intent.putExtra("title", "New Mode");
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        } else {
            FlurryAgent.logEvent("Smart_Setting_Create_New_Rule");

            // The test uses ==, so only a count of exactly 3 blocks; any other count goes on to
            // create.
            if (state == 0 && activity.rules.size() == 3) {
                Toast.makeText(activity, R.string.pro_version_required_toast, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, TimeBasedRule.class);
                activity.startActivity(intent);
            }
        }
    }
}
