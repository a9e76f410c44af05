/*
 * Applies a typed display name on the render thread. The text is trimmed, and an empty or
 * unchanged name is ignored. A longer name is cut to 25 characters plus "...". The name is then
 * shown in the dialog subtitle, saved in the local game state and sent to the server with a
 * NameUpdateCallback.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.restful.entity.SocializeUser;
import server.ServerApi;

/**
 * 负责用户输入名称时的回调监听器。当用户输入完成时，调用底层的updateUser方法完成服务器端昵称更新。
 */
public final class NameInputListener implements Input.TextInputListener {

    /** 目标对象：SettingDialog */
    public final SettingDialog dialog;

    public NameInputListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text) {
        // 在渲染线程中处理输入
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                String txt = text.trim();
                // The unchanged check compares the trimmed text before truncation.
                if (txt.length() > 0
                        && !txt.equals(dialog.userInfo.user.getDisplayName())) {
                    // 名称过长时截断
                    if (txt.length() > 25) {
                        // A 30-character name becomes its first 25 characters plus "...", 28 in
                        // all.
                        txt = txt.substring(0, 25) + "...";
                    }

                    // 更新显示
                    dialog.widgets.subtitleLabel.setText(txt);
                    // 本地保存并更新服务器端昵称
                    SocializeUser user = new SocializeUser();
                    // The local user is updated and saved; the new SocializeUser carries only the
                    // id and name for the request.
                    dialog.userInfo.user.setDisplayName(txt);
                    GameDataStore.getInstance().saveGameState(dialog.userInfo);
                    user.setId(dialog.userInfo.user.getId());
                    user.setDisplayName(txt);
                    ServerApi.instance.updateUser(user, new NameUpdateCallback(dialog));
                }
            }
        });
    }

    @Override
    public void canceled() {
    }
}
