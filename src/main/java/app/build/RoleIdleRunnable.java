/*
 * A deferred call to playIdle, which plays boring once and then loops idle.
 */
package app.build;

// 任务：将角色重新设置为待机动画
public final class RoleIdleRunnable implements Runnable {
    public final RoleActor role;

    public RoleIdleRunnable(RoleActor roleActor) {
        this.role = roleActor;
    }

    @Override
    public void run() {
        role.playIdle();
    }
}
