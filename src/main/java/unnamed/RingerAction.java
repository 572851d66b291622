/*
 * Sets the ringer to silent when enabled is true and to normal otherwise, then records the action
 * and broadcasts the widget update intent. isSilentMode is true only for the silent ringer mode,
 * so vibrate counts as not silent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class RingerAction extends ToggleAction {
	public RingerAction(String key, Boolean tentative) {
		this.key = key;
		this.enabled = tentative;
	}

	public static boolean isSilentMode(Context c) {
		return ((AudioManager) c.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
	}

	public void apply(Context c) {
		((AudioManager) c.getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(this.enabled ? AudioManager.RINGER_MODE_SILENT
						: AudioManager.RINGER_MODE_NORMAL);
		Logger.recordAction(key);
		c.sendBroadcast(new Intent("action.net.valriza.open.widget.updata"));
	}
}
