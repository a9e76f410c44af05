package app.entry;

/**
 * Base of the UI node models: a node's scale, held as text.
 */
public class SceneEntry {
    public String scale;

    public String getScale() {
        return this.scale;
    }

    public void setScale(String str) {
        this.scale = str;
    }
}
