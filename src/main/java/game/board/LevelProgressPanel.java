/*
 * Drives the top panel of a level: score label and progress bar, three star slots, the move
 * counter and the target actors. The constructor calls bindUI, initUI and initTargets in that
 * order, and 3 seconds later starts every target through TickAllTargetsRunnable. addScore adds
 * into levelState.rowCount, updates the label and bar, and lets checkStars animate a newly reached
 * star. The targets list is shared by findTarget, countTarget, collectTarget and removeTarget.
 * bindUI, onTargetHit, initTargets and onRelease throw NullPointerException here, so a subclass
 * has to supply them.
 */
package game.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.entity.LevelTargets;

import ads.ActionFactory;
import app.board.BoardScreenLayout;
import app.board.LevelBoard;
import level.TargetData;
import effects.TextPopup;
import effects.TextStyle;
import game.target.TargetActor;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.ui.CoinProgressBar;

import java.util.ArrayList;

/** Top panel showing score, stars, remaining moves and level targets. */
public class LevelProgressPanel extends Group {

    // ---- Fields ----
    public final LevelDataDefinition levelData;
    /**
     * Running level state; its rowCount holds the accumulated score.
     */
    public final LevelTargets levelState;
    /**
     * TargetActor instances still on show; removeTarget takes finished ones out, so later lookups
     * skip them.
     */
    public final ArrayList targets;
    public final ArrayList elements;

    public Group targetsGroup;
    public Label moveLabel;
    public Label scoreLabel;
    public CoinProgressBar scoreProgress;
    /**
     * Score thresholds for stars one to three. Indices 0 to 2 are read, and index 2 also sets the
     * progress bar.
     */
    public final int[] starScores;
    public Actor star1;
    public Actor star2;
    public Actor star3;
    /**
     * Each flag is set when its star animation starts, so each star animates at most once per
     * panel.
     */
    public boolean star1Got;
    public boolean star2Got;
    public boolean star3Got;
    /**
     * Scratch vector that getMoveLabelPosition returns and overwrites on each call.
     */
    public final Vector2 tmpVector;

    public LevelProgressPanel(BoardScreenLayout context) {
        this.tmpVector = new Vector2();
        LevelBoard board = context.board;
        this.levelData  = board.levelData;
        this.levelState = board.levelState;
        this.starScores = this.levelData.getStarScores();
        this.levelData.getPassCondition();
        this.targets  = new ArrayList();
        this.elements = new ArrayList();
        // initUI and initTargets look up children with findActor, so bindUI runs first. On this
        // class bindUI throws, so only an overriding subclass can be constructed.
        this.bindUI();
        this.initUI();
        this.initTargets();

        // Schedule targets to start after 3 seconds
        this.addAction(Actions.delay(3.0f, Actions.run(new TickAllTargetsRunnable(this))));
    }

    // ============================================================
    // addLittleLight — adds a light effect centered at the given point
    // ============================================================
    public static void addLittleLight(LevelProgressPanel panel, float x, float y, Group group) {
        // Centered on (x, y) by Align.center and added to the given group, so x and y are in that
        // group's coordinates.
        Actor light = new TextPopup(new TextStyle("littleLight"));
        light.setPosition(x, y, Align.center);
        group.addActor(light);
    }

    // ============================================================
    // checkStars — show star popup animation if threshold reached
    // ============================================================
    public final void checkStars(int score) {
        Action popupAnim;
        Actor star;

        // An else-if chain, so one call animates at most one star. A score that passes the first
        // two thresholds at once gets star 1 now, and star 2 on the next call that still meets its
        // threshold.
        if (score >= this.starScores[0] && !this.star1Got) {
            // The new star starts 600 units below its slot and joins the slot's parent, so moveTo
            // can use the slot's own x and y.
            star = ActionFactory.createActor("littleStarOn");
            star.setOrigin(star.getWidth() / 2.0f, star.getHeight() / 2.0f);
            star.setPosition(this.star1.getX(), this.star1.getY() - 600.0f);
            this.star1.getParent().addActor(star);
            this.star1Got = true;

            // Timeline: swell to 3x (0.3 s), pause (0.2 s), back to 1x (0.2 s), then rise to the
            // slot while spinning two turns and growing to 1.5x (1 s), then settle at 1.2x (0.2
            // s). The sound and light come 1.9 s after the call.
            popupAnim = Actions.sequence(
                Actions.scaleTo(3.0f, 3.0f, 0.3f, Interpolation.swingOut),
                Actions.delay(0.2f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swingIn),
                Actions.parallel(
                    Actions.rotateBy(720.0f, 1.0f),
                    Actions.moveTo(this.star1.getX(), this.star1.getY(), 1.0f, Interpolation.exp5),
                    Actions.scaleTo(1.5f, 1.5f, 1.0f, Interpolation.swingOut)
                ),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        SoundPlayer.play("game/sound.get.star1");
                        // The slot's center, so the light lands on the slot inside its parent.
                        LevelProgressPanel.addLittleLight(
                            LevelProgressPanel.this,
                            LevelProgressPanel.this.star1.getX(Align.center),
                            LevelProgressPanel.this.star1.getY(Align.center),
                            LevelProgressPanel.this.star1.getParent()
                        );
                    }
                })
            );
            star.addAction(popupAnim);

        } else if (score >= this.starScores[1] && !this.star2Got) {
            star = ActionFactory.createActor("littleStarOn");
            star.setOrigin(star.getWidth() / 2.0f, star.getHeight() / 2.0f);
            star.setPosition(this.star2.getX(), this.star2.getY() - 600.0f);
            this.star2.getParent().addActor(star);
            this.star2Got = true;

            popupAnim = Actions.sequence(
                Actions.scaleTo(3.0f, 3.0f, 0.3f, Interpolation.swingOut),
                Actions.delay(0.2f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swingIn),
                Actions.parallel(
                    Actions.rotateBy(720.0f, 1.0f),
                    Actions.moveTo(this.star2.getX(), this.star2.getY(), 1.0f, Interpolation.exp5),
                    Actions.scaleTo(1.5f, 1.5f, 1.0f, Interpolation.swingOut)
                ),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        SoundPlayer.play("game/sound.get.star2");
                        LevelProgressPanel.addLittleLight(
                            LevelProgressPanel.this,
                            LevelProgressPanel.this.star2.getX(Align.center),
                            LevelProgressPanel.this.star2.getY(Align.center),
                            LevelProgressPanel.this.star2.getParent()
                        );
                    }
                })
            );
            star.addAction(popupAnim);

        } else if (score >= this.starScores[2] && !this.star3Got) {
            star = ActionFactory.createActor("littleStarOn");
            star.setOrigin(star.getWidth() / 2.0f, star.getHeight() / 2.0f);
            star.setPosition(this.star3.getX(), this.star3.getY() - 600.0f);
            this.star3.getParent().addActor(star);
            this.star3Got = true;

            // Same timeline as the other stars, but with the scale steps swapped: 1.2x before the
            // flight and 1.0x at the end, so the third star rests at normal size.
            popupAnim = Actions.sequence(
                Actions.scaleTo(3.0f, 3.0f, 0.3f, Interpolation.swingOut),
                Actions.delay(0.2f),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn),
                Actions.parallel(
                    Actions.rotateBy(720.0f, 1.0f),
                    Actions.moveTo(this.star3.getX(), this.star3.getY(), 1.0f, Interpolation.exp5),
                    Actions.scaleTo(1.5f, 1.5f, 1.0f, Interpolation.swingOut)
                ),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swingIn),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        SoundPlayer.play("game/sound.get.star3");
                        LevelProgressPanel.addLittleLight(
                            LevelProgressPanel.this,
                            LevelProgressPanel.this.star3.getX(Align.center),
                            LevelProgressPanel.this.star3.getY(Align.center),
                            LevelProgressPanel.this.star3.getParent()
                        );
                    }
                })
            );
            star.addAction(popupAnim);
        }
    }

    // ============================================================
    // initUI
    // ============================================================
    public void initUI() {
        // These children must exist under these names; findActor returns null otherwise, and the
        // setText calls below would throw.
        this.targetsGroup = (Group) this.findActor("targetsGroup");
        this.moveLabel    = (Label) this.findActor("moveLabel");
        this.scoreLabel   = (Label) this.findActor("scoreLabel");

        this.scoreLabel.setText("0");
        // The move counter starts at the level's move limit.
        this.moveLabel.setText(this.levelData.getPassCondition().getMoveLimit() + "");

        Group progressGroup = (Group) this.findActor("progressGroup");

        TextureAtlas.AtlasRegion scoreBg = UiHelper.getRegion("game/scoreProgressBg");
        TextureAtlas.AtlasRegion scoreFg = UiHelper.getRegion("game/scoreProgress");
        this.scoreProgress = new CoinProgressBar(this.levelData.getStarScores()[2], scoreBg, scoreFg);
        this.scoreProgress.setSize(progressGroup.getWidth(), progressGroup.getHeight());
        // The bar takes the group's own size, so the centering works out to (0, 0). A 400 x 40
        // group gives 200 - 200 = 0 and 20 - 20 = 0.
        this.scoreProgress.setPosition(
            progressGroup.getWidth() / 2.0f - this.scoreProgress.getWidth() / 2.0f,
            progressGroup.getHeight() / 2.0f - this.scoreProgress.getHeight() / 2.0f
        );
        progressGroup.addActor(this.scoreProgress);

        this.star1 = this.findActor("star1");
        this.star2 = this.findActor("star2");
        this.star3 = this.findActor("star3");
    }

    // ============================================================
    // findTarget — find TargetActor by id
    // ============================================================
    public final TargetActor findTarget(int id) {
        // Linear scan that returns the first target with this id, or null when none matches,
        // including targets already removed.
        for (Object obj : this.targets) {
            TargetActor target = (TargetActor) obj;
            if (target.target.id == id) {
                return target;
            }
        }
        return null;
    }

    // ============================================================
    // removeTarget
    // ============================================================
    public void removeTarget(TargetActor target) {
        // playFinish runs before removal; once out of the list, the target is invisible to
        // findTarget, countTarget and collectTarget.
        target.playFinish();
        this.targets.remove(target);
        SoundPlayer.play("game/sound.element.collected");
    }

    // ============================================================
    // getTargetPosition — returns effect position of a target
    // ============================================================
    public final Vector2 getTargetPosition(int id) {
        // Returns null when the id isn't among the live targets.
        TargetActor target = this.findTarget(id);
        if (target != null) {
            return target.getEffectPosition();
        }
        return null;
    }

    // ============================================================
    // getMoveLabelPosition — stage position of move count label center
    // ============================================================
    public final Vector2 getMoveLabelPosition() {
        // Half the label's preferred size is its local center; it is converted to stage
        // coordinates inside tmpVector, so a caller that keeps the result must copy it.
        float dx = this.moveLabel.getPrefWidth() / 2.0f;
        float dy = this.moveLabel.getPrefHeight() / 2.0f;
        return this.moveLabel.localToStageCoordinates(this.tmpVector.set(dx, dy));
    }

    // ============================================================
    // countTarget — find first non-full target with matching code, return its id
    // ============================================================
    public final int countTarget(String code) {
        for (Object obj : this.targets) {
            TargetActor target = (TargetActor) obj;
            TargetData td = target.target;
            // Only targets whose TargetData doneCount is still below maxCount qualify; returns 0
            // when no unfinished target has this code.
            if (td.code.equals(code) && td.doneCount < td.maxCount) {
                return td.id;
            }
        }
        return 0;
    }

    // ============================================================
    // addTargetProgress — increment count on target
    // ============================================================
    public final void addTargetProgress(int id, int delta) {
        TargetActor target = this.findTarget(id);
        if (target != null) {
            // Adds delta as given, with no clamping; an unknown id is ignored.
            target.target.doneCount += delta;
        }
    }

    // ============================================================
    // addScore (public sync)
    // ============================================================
    public synchronized void addScore(int score) {
        // Synchronized, so addScore calls run one at a time. Example: rowCount 120 plus 30 gives
        // label "150", bar value 150, and checkStars(150).
        this.levelState.rowCount += score;
        this.scoreLabel.setText(this.levelState.rowCount + "");
        this.scoreProgress.value = this.levelState.rowCount;
        this.checkStars(this.levelState.rowCount);
    }

    // ============================================================
    // collectTarget — hit an unfinished target and remove it once full
    // ============================================================
    public final void collectTarget(int id, int score) {
        // Works on TargetActor.count and maxCount, not on TargetData.doneCount. A hit is accepted
        // only while count is below maxCount, and the target is removed once onTargetHit brings
        // count up to maxCount. Example: maxCount 3 and count 2, raised to 3, removes the target;
        // a target already at 3 is left alone.
        TargetActor target = this.findTarget(id);
        if (target != null) {
            int count = target.count;
            int maxCount = target.maxCount;
            if (maxCount - count > 0) {
                this.onTargetHit(target, score);
                if (maxCount - target.count <= 0) {
                    this.removeTarget(target);
                }
            }
        }
    }

    // ============================================================
    // Hooks for subclasses
    // ============================================================
    public void onEnter() {}
    public void onExit() {}

    /**
     * The constructor calls this, so a subclass has to replace it.
     */
    public void bindUI() {
        throw null;
    }

    /**
     * collectTarget calls this for each accepted hit.
     */
    public void onTargetHit(TargetActor target, int score) {
        throw null;
    }

    /**
     * The constructor calls this right after initUI.
     */
    public void initTargets() {
        throw null;
    }

    public void onRelease() {
        throw null;
    }
}
