/*
 * Decides whether data collection is on by default, reading a flag from preferences named after
 * the given key and falling back to the app's manifest metadata. The constructor does all the work
 * once, and both fields are final afterwards.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {
    public final Context context;
    public final boolean enabled;

    public DataCollectionConfig(Context context, String persistenceKey) {
        Context storageContext;
        // On Android N and later, device-protected storage is used, so the preferences can be read
        // before the user unlocks the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        } else {
            storageContext = context;
        }
        this.context = storageContext;
        String prefsName = "com.google.firebase.common.prefs:" + persistenceKey;
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A stored preference takes precedence, and manifest metadata is consulted only when none
        // has been saved.
        boolean hasStoredValue = sharedPreferences.contains("firebase_data_collection_default_enabled");
        // Stays true when neither source sets the flag or the package lookup fails.
        boolean enabled = true;
        if (hasStoredValue) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // GET_META_DATA requests metadata; without it metaData comes back null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                // keep the default value
            }
        }
        this.enabled = enabled;
    }
}
