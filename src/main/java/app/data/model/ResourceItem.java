/*
 * Mutable record for one selectable resource entry: identifiers and display text, an image path,
 * float placement and transform values, and a visibility flag.
 */
package app.data.model;

/**
 * 资源选择项目。
 */
public final class ResourceItem {
    public String imagePath;
    public String tag;
    public String id;
    public String group;
    public String title;
    public String text;

    public float x;
    public float y;
    public float scale;
    public float rotation;
    public float width;
    public float height;

    public boolean visible;
}
