/*
 * Captures the installed application list once at construction, then finds entries by process name
 * with a linear scan. The list is never refreshed, so apps installed afterwards are not found. A
 * null name or no match returns null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledApps {
	private List<ApplicationInfo> installedApps;

    public InstalledApps(Context c, PackageManager pm) {
    	// save information for later access
    	this.installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);    	
    }

    public ApplicationInfo findByProcessName(String processName) {
    	if(processName != null) {
	    	for(ApplicationInfo i : this.installedApps) {
	    		if(processName.equals(i.processName)) {
	    			return i;
	    		}
	    	}
	    	return null;
    	} else {
    		return null;
    	}
    }
}
