/*
 * Handles a tap on one booster slot, and acts only if the slot is unlocked and clickable. Tapping
 * the already selected slot deselects it. Tapping another slot resets the panel and selects it
 * when its count is above zero; otherwise it opens the buy dialog. Selecting the add-moves booster
 * launches five staggered text popups toward the move counter, each ending in
 * BoosterFlyHitRunnable; any other booster gets a looping highlight.
 */
package game.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.entities.BoosterType;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.board.BoardScreenLayout;
import app.board2.BoosterEffect;
import app.board2.BoosterFlyHitRunnable;
import app.dialog.BuyBoosterDialog;
import effects.TextPopup;
import effects.TextStyle;
import app.util.SoundPlayer;

/**
 * Touch listener of a single booster item: selects or deselects it, flies extra moves
 * for the add-moves booster, or opens the buy dialog when none are left.
 */
public final class BoosterTouchListener extends InputListener {

    public final BoosterPanel panel;
    public final BoosterPanel.BoosterItem item;

    public BoosterTouchListener(BoosterPanel panel, BoosterPanel.BoosterItem item) {
        this.panel = panel;
        this.item  = item;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameDataStore store = GameDataStore.getInstance();
        BoosterType type = this.item.type;
        int playerLevel = store.loadUser().getPassLevel();

        // Same unlock rule as BoosterItem.refresh, read fresh from the stored user; when clickable
        // is false the tap only reaches the base handler.
        if (playerLevel + 1 >= type.unlockedLevel && this.item.clickable) {
            SoundPlayer.play("common/sound.button.click");

            if (this.panel.selectedItem == this.item) {
                this.panel.reset();
            } else {
                // Resetting before selecting keeps at most one slot highlighted.
                this.panel.reset();

                if (this.item.count > 0) {
                    this.panel.selectedItem = this.item;

                    if (this.item.type == BoosterType.addMoves) {
                        BoardScreenLayout ctx = this.panel.context;
                        BoosterEffect effect = ctx.passCondition.boosterController;
                        if (this.item.type == BoosterType.addMoves) {
                            // Blocks further taps on this slot so a second batch of popups can't
                            // start.
                            this.item.clickable = false;

                            // Popup i waits i * 0.4 s, then flies for 0.4 s. Popup 0 lands at 0.4
                            // s; popup 4 starts at 1.6 s and lands at 2.0 s.
                            for (int i = 0; i < 5; i++) {
                                // Stage coordinates of the slot's origin; the popup starts 60
                                // units to the right of it and 60 units above it.
                                Vector2 itemStagePos = this.item.localToStageCoordinates(new Vector2());
                                TextPopup popup = new TextPopup(new TextStyle("bigTail"));
                                popup.setPosition(itemStagePos.x + 60.0f, itemStagePos.y + 60.0f);

                                // Target: the move counter label
                                BoardView view = effect.boardView;
                                // The top view reuses the returned vector, but its x and y are
                                // copied into moveTo as floats right away, so a later call doesn't
                                // move an earlier popup.
                                Vector2 topPos = view.screenContext.topView.getMoveLabelPosition();

                                popup.addAction(Actions.sequence(
                                    Actions.delay((float) i * 0.4f),
                                    Actions.run(new PlayStepSoundRunnable()),
                                    Actions.moveTo(topPos.x + 20.0f, topPos.y + 30.0f,
                                                   0.4f, Interpolation.pow2In),
                                    Actions.run(new BoosterFlyHitRunnable(effect, popup, i, this.item))
                                ));
                                // The popup goes on the stage, not the panel, because its start
                                // and target positions are both stage coordinates.
                                view.screenContext.stage.addActor(popup);
                            }
                        }
                    } else {
                        // Show selection highlight animation
                        this.item.selectedImage.setVisible(true);
                        this.item.selectedImage.clearActions();
                        Actor img = this.item.selectedImage;
                        img.setOrigin(img.getWidth() / 2.0f, this.item.selectedImage.getHeight() / 2.0f);
                        this.item.selectedImage.addAction(
                            Actions.forever(Actions.sequence(
                                Actions.parallel(
                                    Actions.scaleTo(1.8f, 1.8f, 1.0f),
                                    Actions.alpha(0.0f, 1.0f)
                                ),
                                Actions.parallel(
                                    Actions.scaleTo(1.0f, 1.0f, 0.0f),
                                    Actions.alpha(1.0f, 0.0f)
                                )
                            ))
                        );
                    }

                    // Selecting doesn't spend a booster; refresh only re-reads the stored count.
                    this.item.refresh();
                } else {
                    // Out of count — show buy dialog
                    BuyBoosterDialog dialog = new BuyBoosterDialog(this.item.type);
                    BuyBoosterDialog built = (BuyBoosterDialog) dialog.build(this.panel.getStage());
                }
            }
        }
        // The base InputListener returns false, so this listener receives no touchUp or drag for
        // this touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
