/*
 * Loads the level's data fresh from a new LevelDataReaderAgent by the board's level number and
 * builds a PassConditionDialog from it on the layout stage. Its close callback is a
 * LevelExitRunnable, so closing the dialog goes to LevelScreen.
 */
package game.board;

import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.utils.LevelDataReaderAgent;

import app.dialog.PassConditionDialog;

/** Shows the level info dialog; closing it leaves for the level screen. */
public final class ShowLevelDialogRunnable implements Runnable {

    public final HintView host;

    public ShowLevelDialogRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        HintView h = this.host;
        LevelDataReaderAgent agent = new LevelDataReaderAgent();
        LevelDataDefinition levelData = agent.getLevelData(h.layout.board.level);
        PassConditionDialog dialog = new PassConditionDialog(levelData);
        PassConditionDialog built = (PassConditionDialog) dialog.build(h.layout.stage);
        built.setCloseCallback(new LevelExitRunnable(h));
    }
}
