package app.entry;

/**
 * Base of EntrySprite: a plain node.
 */
public class EntryBox extends SceneEntry {
}
