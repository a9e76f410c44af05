/*
 * Clears a role actor's busy flag, which lets its next tap start a new animation.
 */
package app.build;

public final class ClearDraggingRunnable implements Runnable {
    public final RoleActor role;

    public ClearDraggingRunnable(RoleActor d) {
        this.role = d;
    }

    @Override
    public void run() {
        RoleActor c2 = role;
        c2.busy = false;
    }
}
