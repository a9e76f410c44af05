/*
 * Holds three untyped references whose meaning depends on variant. bindActors fills them with
 * actors found by name under a root group. The BoardView constructor fills them with the view, its
 * board and a new Helper for the board's level. showNextHelper works only on that second form: it
 * casts helper to Helper and callbackTarget to BoardView.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.help.Helper;

import app.actors.ButtonActor;
import app.board.LevelBoard;
import game.board.BoardView;

public class AdLoadCallback {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object callbackTarget;
    public Object context;
    public Object helper;

    /**
     * Variant 0 reads close, confirm and titleLabel; any other value reads textLabel, bg and img.
     * A name that findActor cannot find gives null, and the casts let null through.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.callbackTarget = (ImageButton) root.findActor("close");
                this.helper = (ButtonActor) root.findActor("confirm");
                this.context = (Label) root.findActor("titleLabel");
                return;
            default:
                this.helper = (Label) root.findActor("textLabel");
                this.callbackTarget = (Image) root.findActor("bg");
                this.context = (Image) root.findActor("img");
                return;
        }
    }

    public AdLoadCallback(BoardView boardView) {
        this.variant = 2;
        this.callbackTarget = boardView;
        LevelBoard levelBoard = boardView.board;
        this.context = levelBoard;
        this.helper = new Helper(levelBoard.level);
    }

    public AdLoadCallback(int variant) {
        this.variant = variant;
    }

    public final void showNextHelper() {
        ((Helper) this.helper).setStage(((BoardView) this.callbackTarget).getStage());
        Helper helper = (Helper) this.helper;
        if (helper.hasNext()) {
            helper.showNext();
        }
    }
}
