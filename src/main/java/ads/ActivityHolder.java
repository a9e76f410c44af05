/*
 * Keeps a final MainActivity reference in an object that can be handed over wherever a consent
 * callback is expected.
 */
package ads;

import com.lorrolix.fruitsplashmania.MainActivity;

import app.consent.ConsentManager;

public final class ActivityHolder implements ConsentManager.ConsentCallback {
  public final MainActivity activity;

  public ActivityHolder(MainActivity activity) {
    this.activity = activity;
  }

}
