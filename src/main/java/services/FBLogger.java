package services;

/**
 * The Facebook event logger role (LorroLix.fBLogger). Nothing installs one.
 */
public interface FBLogger {
}
