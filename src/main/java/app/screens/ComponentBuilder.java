package app.screens;

/**
 * Five actor slots; RoomMinimap fills them from its layout.
 */
public final class ComponentBuilder {
    public Object provider;
    public Object sourceProvider;
    public Object requestProvider;
    public Object slotProvider;
    public Object viewProvider;

    public ComponentBuilder() {
    }

}
