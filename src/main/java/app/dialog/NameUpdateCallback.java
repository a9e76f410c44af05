package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import app.net.ResultCallback;

/**
 * 名称更新之后的回调任务
 */
public final class NameUpdateCallback implements ResultCallback {
    /** 关联的对象 */
    public final SettingDialog dialog;

    public NameUpdateCallback(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final CallbackResult result) {
        // Failures show nothing. The success message is posted to the render thread because it
        // touches the stage.
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    //显示： 操作成功
                    com.badlogic.gdx.graphics.g3d.particles.emitters.a_2.c(
                            LorroLix.localization.c("vstring/msg_oper_succeed"))
                            .i(dialog.getStage());
                }
            });
        }
    }
}
