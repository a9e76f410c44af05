package app.spine;

/**
 * Subclass of SpineData without additions.
 */
public final class SpineDataCopy extends SpineData {
}
