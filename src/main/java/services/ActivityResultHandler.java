package services;

/**
 * The activity result handler role (LorroLix.activityResultHandler). Nothing installs one.
 */
public interface ActivityResultHandler {
}
