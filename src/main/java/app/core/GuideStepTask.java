package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.VScreen;

import java.util.ArrayList;

import app.util.UiHelper;

/**
 * Shows one guide step on the guide layer: a dark cover with a hole over the step's target actor
 * (found on the stage by its name, the step's key, widened by the step's padding), a finger on
 * the target and the step's text (localized by the step id) at textY. Touches in the hole go on to
 * the target, or to the delegate actor; the step ends with a click in the hole (a long press for
 * eventType "longPress"), which removes the cover and runs the next step. With canSkip, a tap on
 * the cover ends the whole guide. The screen takes touches again once the step is shown.
 */
public final class GuideStepTask implements Runnable {
    public final GuideManager manager;
    public final GuideManager.GuideSequence sequence;
    public final GuideManager.GuideStep step;
    public final Runnable next;

    public GuideStepTask(GuideManager manager, GuideManager.GuideSequence sequence, GuideManager.GuideStep step, Runnable next) {
        this.manager = manager;
        this.sequence = sequence;
        this.step = step;
        this.next = next;
    }

    @Override
    public void run() {
        Group layer = manager.guideLayer;
        Stage stage = layer.getStage();
        Actor target = stage.getRoot().findActor(step.targetKey);

        Group highlight = new Group();
        highlight.setSize(stage.getWidth(), stage.getHeight());
        float x0 = 0, y0 = 0, w = 0, h = 0;
        if (target != null) {
            Vector2 p = target.localToStageCoordinates(new Vector2(0, 0));
            x0 = p.x - step.paddingLeft;
            y0 = p.y - step.paddingBottom;
            w = target.getWidth() * target.getScaleX() + step.paddingLeft + step.paddingRight;
            h = target.getHeight() * target.getScaleY() + step.paddingTop + step.paddingBottom;
        }
        // Four dark parts around the hole: below, above, left and right of it.
        addCover(highlight, 0, 0, stage.getWidth(), y0);
        addCover(highlight, 0, y0 + h, stage.getWidth(), stage.getHeight() - y0 - h);
        addCover(highlight, 0, y0, x0, h);
        addCover(highlight, x0 + w, y0, stage.getWidth() - x0 - w, h);

        if (target != null) {
            Actor hole = new Actor();
            hole.setBounds(x0, y0, w, h);
            ArrayList<Actor> receivers = new ArrayList<Actor>();
            Actor delegate = step.delegateActor == null ? null : stage.getRoot().findActor(step.delegateActor);
            receivers.add(delegate != null ? delegate : target);
            hole.addListener(new TouchForwardListener(manager, hole, receivers));
            if ("longPress".equals(step.eventType)) {
                hole.addListener(new RemoveOnLongPressListener(manager, next));
            } else {
                hole.addListener(new RemoveOnClickListener(manager, next));
            }
            highlight.addActor(hole);

            if (step.showFinger) {
                Image finger = UiHelper.loadImage("interface/guideFinger");
                finger.setTouchable(Touchable.disabled);
                finger.setPosition(x0 + w / 2 + step.fingerOffsetX, y0 + h / 2 + step.fingerOffsetY);
                highlight.addActor(finger);
            }
        }

        if (step.id != null) {
            Label text = UiHelper.createLabel("size40_mb", LorroLix.localization.get(step.id), Color.WHITE);
            text.setTouchable(Touchable.disabled);
            text.setPosition(stage.getWidth() / 2, step.textY, Align.center);
            highlight.addActor(text);
        }

        manager.highlightActor = highlight;
        layer.addActor(highlight);
        VScreen screen = GameHolder.get().getCurrScreen();
        if (screen != null) {
            screen.setCanTouch(true);
        }
    }

    public final void addCover(Group highlight, float x, float y, float width, float height) {
        Image cover = UiHelper.createColorImage(new Color(0f, 0f, 0f, 0.7f), 1, 1);
        cover.setBounds(x, y, width, height);
        if (step.canSkip) {
            cover.addListener(new GuideClickListener(manager, sequence));
        }
        highlight.addActor(cover);
    }
}
