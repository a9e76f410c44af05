/*
 * Shows a localized success toast on the setting dialog's stage after a server name update
 * succeeds. The toast is posted to the render thread, and a failed result shows nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import api.ResultCallback;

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
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    //显示： 操作成功
                    app.effects.Toast.make(
                            LorroLix.localization.get("vstring/msg_oper_succeed"))
                            .show(dialog.getStage());
                }
            });
        }
    }
}
