package ads;

/**
 * Values the Android side finds out at run time.
 */
public final class AndroidGlobal {
  /** The Google advertising id, set by AdvertisingIdFetcher; null until it is known. */
  public static String GOOGLE_ADVERTISING_ID;
}
