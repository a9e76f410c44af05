/*
 * Plain data for one role: its name, an x and y pair, and a layout path.
 */
package app.build;

public final class RoleDefine {
    public String name;
    public float x;
    public float y;
    public String path;
}
