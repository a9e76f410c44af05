/*
 * Handles the play button of a PassConditionDialog. With no lives left on a level that is not a
 * daily challenge, it opens a BuyHeartDialog on the same stage and leaves this dialog open.
 * Otherwise it hides the dialog, and StartLevelTask then starts the level.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.match3.core.utils.GameDataStore;
import app.util.SoundPlayer;

public final class PlayClickListener extends ClickListener {

    /** the owner */
    public final PassConditionDialog owner;

    public PlayClickListener(PassConditionDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");

        // 判断心是否够用，如果不够就打开购买心的对话框
        if (GameDataStore.getInstance().getLives() <= 0 && !owner.level.isDailyChallenge()) {
            BuyHeartDialog heartDialog = new BuyHeartDialog(false);
            heartDialog.build(owner.getStage());
        } else
            owner.hide(new StartLevelTask(this));
    }
}
