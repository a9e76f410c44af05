/*
 * Runnable that asks the Graph API whether automatic event setup is enabled for this app and
 * stores the answer. It goes ahead only when the advertiser ID setting is enabled, the fetched app
 * settings exist and allow auto events, and an advertiser ID is available. The result is saved
 * with the time given at construction. The shared fetching flag is cleared at the end.
 */
package facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

import sdkinternal.AdvertiserIdentifiers;
import sdkinternal.AppSettings;

public final class AutoEventSetupChecker implements Runnable {
    /**
     * Saved as the setting's lastTimestamp, so the stored time is when this task was created, not
     * when the response arrived.
     */
    public final long startTime;

    public AutoEventSetupChecker(long mainLooperTimeMillis) {
        this.startTime = mainLooperTimeMillis;
    }

    @Override
    public final void run() {
        // Asks the Graph API whether auto event setup is enabled and stores the answer.
        if (CellEffect.advertiserIdSetting.isEnabled()) {
            FetchedAppSettingsManager manager = FetchedAppSettingsManager.a;
            AppSettings appSettings = FetchedAppSettingsManager.f(SdkContext.getApplicationId(), false);
            if (appSettings != null && appSettings.autoEventsEnabled) {
                Context context = SdkContext.getApplicationContext();
                AdvertiserIdentifiers cachedIdentifiers = AdvertiserIdentifiers.cachedIdentifiers;
                AdvertiserIdentifiers identifiers = AdvertiserIdentifiers.Companion.get(context);
                String advertiserId;
                // A missing identifier object and a missing ID both give null, and null skips the
                // request entirely.
                if (identifiers != null && identifiers.getAdvertiserId() != null) {
                    advertiserId = identifiers.getAdvertiserId();
                } else {
                    advertiserId = null;
                }
                if (advertiserId != null) {
                    // Asks only for the auto_event_setup_enabled field of the app node, scoped to
                    // this advertiser ID.
                    Bundle params = new Bundle();
                    params.putString("advertiser_id", advertiserId);
                    params.putString("fields", "auto_event_setup_enabled");
                    String requestTag = GraphRequest.j;
                    GraphRequest request = GraphRequest.c_2.g(null, "app", null);
                    request.d = params;
                    JSONObject response = request.c().b;
                    // A null JSON body leaves the stored setting exactly as it was.
                    if (response != null) {
                        // If the field is absent, the value is false.
                        Boolean enabled = response.optBoolean("auto_event_setup_enabled", false);
                        CellEffect.Setting setting = CellEffect.autoEventSetupSetting;
                        setting.value = enabled;
                        setting.lastTimestamp = this.startTime;
                        CellEffect.storeSetting(setting);
                    }
                }
            }
        }

        // Reached on every path that does not throw, so a check that stops early still clears the
        // flag.
        CellEffect.fetching.set(false);
    }
}
