package app.screens;

/**
 * Three actor slots; SelectItemsDialog's item view fills them from its layout.
 */
public final class CustomEventAdapterWrapper {
    public Object adapter;
    public Object secondaryListener;
    public Object listener;

    /**
     * Leaves all slots null, so every method fails until they are assigned.
     */
    public CustomEventAdapterWrapper() {
    }
}
