package services;

/**
 * The ad service role (LorroLix.adService). The Android implementation is app.consent.AdmobAdService.
 */
public interface AdService {
}
