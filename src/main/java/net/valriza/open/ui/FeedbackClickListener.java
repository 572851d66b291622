/*
 * Prepares a feedback email. It logs an analytics event, calls BatteryUtils.exportLogFile, and
 * appends each internal file whose name starts with profile_. It then builds an ACTION_SEND intent
 * with a fixed recipient and a subject made of version, device model and SDK level. A file on
 * external storage is attached when it exists, and the user picks the sending app from a chooser.
 */
package net.valriza.open.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.io.File;

import net.valriza.open.ValriZaApp;
import net.valriza.open.R;
import unnamed.BatteryUtils;

class FeedbackClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;
	final Context context;

	FeedbackClickListener(AboutActivity aboutActivity, Context context) {
		this.aboutActivity = aboutActivity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("about_feedback");
		BatteryUtils.exportLogFile(aboutActivity);
		String[] files = ValriZaApp.getAppContext().fileList();
		for (String file : files) {
			if (file.startsWith("profile_"))
				BatteryUtils.appendLogFile(file);
		}

		// Subject has the form "<version>;<model>;SDK Version: <sdk>", with the three parts joined
		// by semicolons.
		String model = context.getString(R.string.version_number) + ";"
				+ android.os.Build.MODEL + ";SDK Version: "
				+ BatteryUtils.getSystemProperty("ro.build.version.sdk");
		Intent mail = new Intent(android.content.Intent.ACTION_SEND);
		mail.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "support@mail.example" });
		mail.putExtra(android.content.Intent.EXTRA_SUBJECT, model);

		File batteryFile = new File("/sdcard/ValriZa/ValriZa.txt");
		// With the file present the intent gets a stream extra and a generic binary type; without
		// it the mail is plain text with no attachment.
		if (batteryFile.exists()) {
			Uri uri = Uri.fromFile(batteryFile);
			mail.putExtra(android.content.Intent.EXTRA_STREAM, uri);
			mail.setType("application/octet-stream");
		} else {
			mail.setType("text/plain");
		}

		// The chooser lists the apps that can handle this ACTION_SEND intent, titled with the
		// feedback item's string.
		Intent sendIntent = Intent.createChooser(mail, context
				.getString(R.string.about_page_item_title_feedback));
		aboutActivity.startActivity(sendIntent);
	}
}
