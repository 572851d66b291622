/*
 * Saves the edited time rule as rule_ plus the lower-cased typed name plus .bin. If a new rule's
 * file already exists, a yes/no/cancel dialog decides. Otherwise the map is saved, then
 * scheduleTimeRule is called with false and, only when IsEnable is true, again with true. For an
 * existing rule, the old file is deleted before saving.
 */
package net.valriza.open.ui.rule;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.io.File;

import net.valriza.open.AppSettings;
import net.valriza.open.R;
import unnamed.BatteryUtils;

class TimeRuleSaveListener implements View.OnClickListener {
	final TimeBasedRule rule;
	final String originalName;
	final Context context;
	
	TimeRuleSaveListener(final TimeBasedRule rule, final String newName, final Context context)
	{
		this.rule = rule;
		this.originalName = newName;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// For example, a typed Night gives rule_night.bin.
		String fileName = "rule_"
				+ rule.nameEdit.getText().toString()
						.toLowerCase() + ".bin";
		
		File file = new File(AppSettings.filesDir + "/" + fileName);
		
		if(originalName == null)
		{
			if(file.exists())
			{
				new AlertDialog.Builder(context)
					.setTitle(R.string.reset_dialog_title)
					.setMessage(R.string.file_name_confilct)
					.setPositiveButton(R.string.btn_text_yes, new SaveRuleDialogListener(this, file))
					.setNeutralButton(R.string.btn_text_no, new FinishDialogListener(this))
					.setNegativeButton(R.string.btn_text_cancel, new NoOpDialogListener(this))
					.create().show();
				
			}
			else
			{
				// Only new rules get fresh InId and OutId values; edits keep their stored ones.
				rule.ruleSettings.put("Name", rule.nameEdit.getText().toString());
				// Add Unique IDs
				rule.ruleSettings.put("InId", Integer.toString(BatteryUtils.nextUniqueId()));
				rule.ruleSettings.put("OutId", Integer.toString(BatteryUtils.nextUniqueId()));

				BatteryUtils.saveProfile(file.getName(), rule.ruleSettings);
				
				BatteryUtils.scheduleTimeRule(false, rule.ruleSettings);
				
				if(Boolean.parseBoolean(rule.ruleSettings.get("IsEnable")))
				{
					BatteryUtils.scheduleTimeRule(true, rule.ruleSettings);
				}
				
				rule.finish();
			}
		}
		else
		{
			// The old name comes from the stored Name, so it must be read before the next line
			// overwrites it. Renaming Night to Day deletes rule_night.bin and writes rule_day.bin.
			rule.deleteFile("rule_"
					+ (rule.ruleSettings.get("Name"))
							.toLowerCase() + ".bin");
			
			rule.ruleSettings.put("Name", rule.nameEdit
					.getText().toString());
			BatteryUtils.saveProfile(fileName, rule.ruleSettings);
			
			BatteryUtils.scheduleTimeRule(false, rule.ruleSettings);
			
			if(Boolean.parseBoolean(rule.ruleSettings.get("IsEnable")))
			{
				BatteryUtils.scheduleTimeRule(true, rule.ruleSettings);
			}
			
			rule.finish();
		}
	}
}
