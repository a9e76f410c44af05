/*
 * Runs playIdle on the role, which plays boring once and then queues looping idle.
 */
package app.build;

// 任务：将角色重新设置为待机状态
public final class RoleIdleTaskRunnable implements Runnable {
    public final RoleActor role;

    public RoleIdleTaskRunnable(RoleActor roleActor) {
        this.role = roleActor;
    }

    @Override
    public void run() {
        RoleActor r = role;
        r.playIdle();
    }
}
