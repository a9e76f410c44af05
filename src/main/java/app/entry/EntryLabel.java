/*
 * Holds seven unnamed string slots for a label entry, and EntryClip extends it.
 */
package app.entry;

public class EntryLabel extends SceneEntry {
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    public String field6;
    public String field7;
}
