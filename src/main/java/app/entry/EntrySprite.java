/*
 * Adds nothing to EntryBox; it only gives sprite entries their own type.
 */
package app.entry;

public final class EntrySprite extends EntryBox {
}
