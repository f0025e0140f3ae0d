// Stand-in for PermissionGen (kr.co.namee, not served by any registry): hands on to the framework's permission request.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionGen {
	/** Asks for the permission when it is not yet granted; the result goes to activity.onRequestPermissionsResult. */
	public static void needPermission(Activity activity, int requestCode, String permission) {
		if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[]{permission}, requestCode);
		}
	}
}
