package app.firebase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.ContextHelper;
import events.EventNotifier;

/** Reads whether data collection is enabled by default, from shared preferences or the manifest. */
public final class DataCollectionConfig {

  public final Context context;
  public final boolean dataCollectionEnabled;
  public final EventNotifier delegate;

  public DataCollectionConfig(Context context, String persistenceKey, EventNotifier delegate) {
    int sdkInt = Build.VERSION.SDK_INT;
    // On API 24 and above the given context is replaced before use, so both the preferences read
    // and the manifest lookup below go through the replacement.
    if (sdkInt >= 24) {
      Object lock = ContextHelper.lock;
      if (sdkInt >= 24) {
        context = ContextHelper.Api24.createDeviceProtectedStorageContext(context);
      } else {
        context = null;
      }
    }
    this.context = context;

    // The file name includes persistenceKey, so each key keeps its own stored setting.
    SharedPreferences preferences =
        context.getSharedPreferences(
            "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.delegate = delegate;

    // A stored value wins. This contains check is what lets the manifest apply when nothing is
    // stored, since getBoolean alone would fall back to true.
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      dataCollectionEnabled =
          preferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      dataCollectionEnabled = retrieveCollectionDeactivationSettingFromManifest();
    }
  }

  /**
   * Try to find the "firebase_data_collection_default_enabled" meta-data entry, 'true' or unspecified
   * implies data collection should be enabled
   */
  private boolean retrieveCollectionDeactivationSettingFromManifest() {
    try {
      final PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        final ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
          return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // ignored, the default below applies
    }

    // if the settings are not present, assume the default (collection enabled)
    return true;
  }

}
