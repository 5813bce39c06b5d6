/*
 * Reports which of the permissions that recording needs are still ungranted, as an array that can
 * be passed to a permission request.
 */
package n4;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The permissions recording needs that the app has not been granted.
 */
public class PermissionHelper {

    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        // Only RECORD_AUDIO is checked; adding entries to this array extends the check.
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Gives an empty array when everything is granted.
        return missing.toArray(new String[0]);
    }
}
