/*
 * Adds nothing to EntryLabel; it only gives clip entries their own type.
 */
package app.entry;

public final class EntryClip extends EntryLabel {
}
