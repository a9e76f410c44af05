/*
 * Runnable that asks Google Play services for the advertising ID of the given activity, stores it
 * in a global field and logs the new value.
 */
package ads;

import com.lorrolix.fruitsplashmania.MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import util.Log2;

public final class AdvertisingIdFetcher implements Runnable {
  public final MainActivity activity;

  public AdvertisingIdFetcher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // getAdvertisingIdInfo blocks and may not be called on the main thread, so this runnable has
      // to run on a background thread.
      AndroidGlobal.GOOGLE_ADVERTISING_ID =
          AdvertisingIdClient.getAdvertisingIdInfo(this.activity).getId();
      Log2.info("AndroidGlobal.GOOGLE_ADVERTISING_ID=" + AndroidGlobal.GOOGLE_ADVERTISING_ID);
    } catch (final Exception e) {
      // On failure the stored ID is left unchanged.
      e.printStackTrace();
    }
  }
}
