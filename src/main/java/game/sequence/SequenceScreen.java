/*
 * Top panel for sequence levels. The first level target holds sub-targets that are completed one
 * after another, with a "done/total" label. initTargets wraps each sub-target in a SequenceTarget
 * and queues it in elements, then moves the first into targets as currentItem. Each onExit counts
 * one as done and promotes the next, and refreshImages shows the current and next item images.
 * initTargets reads sequence, which initUI sets, and both use actors looked up from the layout
 * that bindUI loads. currentItem is what CounterOverlay and SequenceGroup match against; it
 * becomes null once the queue runs out.
 */
package game.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.BoardScreenLayout;
import app.board.ElementImageFactory;
import game.board.LevelProgressPanel;
import level.TargetData;
import game.target.SequenceTarget;
import game.target.TargetActor;

import java.util.ArrayList;

import app.spine.SpineActor;

import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public final class SequenceScreen extends LevelProgressPanel
{
    public TargetData sequence;

    public TargetData currentItem;

    public Group seqGroup;

    public Label seqLabel;

    public Actor okButton;

    public SpineActor spineActor;

    public Image currentImage;

    public Image nextImage;

    public SequenceScreen(BoardScreenLayout screenLayout)
    {
        super(screenLayout);
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "seqTopView");
    }

    @Override
    public void initUI()
    {
        super.initUI();

        sequence = levelState.targets.get(0);

        seqGroup = (Group) findActor("seqGroup");
        seqLabel = (Label) findActor("seqLabel");
        okButton = findActor("ok");
        spineActor = (SpineActor) findActor("spineActor");
        currentImage = (Image) findActor("currImg");
        nextImage = (Image) findActor("nextImg");

        // For example, 0 done of 4 shows "0/4".
        seqLabel.setText(sequence.doneCount + "/" + sequence.targetCount);
    }

    @Override
    public void initTargets()
    {
        var arrayList = new ArrayList();

        for (var i = 0; i < sequence.subTargets.size(); i++)
        {
            var target = (TargetData) sequence.subTargets.get(i);

            var targetActor = new SequenceTarget(target);
            targetActor.controller = this;
            elements.add(targetActor);
        }

        // Only the first target goes on screen; the rest wait in elements in their original order.
        if (elements.size() > 0)
        {
            var actor = (TargetActor) elements.remove(0);
            currentItem = actor.target;
            targets.add(actor);
            arrayList.add(actor);
            targetsGroup.addActor(actor);
        }

        refreshImages();
    }

    @Override
    public void onExit()
    {
        // With two sub-targets, the first exit gives doneCount 1 and promotes the second; the
        // second exit finds the queue empty and sets currentItem to null, which stops the counter
        // updates elsewhere.
        sequence.doneCount++;

        seqLabel.setText(sequence.doneCount + "/" + sequence.targetCount);

        if (elements.size() > 0)
        {
            var actor = (TargetActor) elements.remove(0);
            currentItem = actor.target;
            targets.add(actor);
            targetsGroup.addActor(actor);

            // onStart is called for each promoted target, but not for the first one placed by
            // initTargets.
            actor.onStart();
        }
        else
        {
            currentItem = null;
        }

        refreshImages();
    }

    public void refreshImages()
    {
        if (currentItem != null)
        {
            // The item's code selects an image name in ElementImageFactory.elementImages, which
            // UiHelper turns into a drawable.
            currentImage.setDrawable(UiHelper.getDrawable((String) ElementImageFactory.elementImages.get(currentItem.code)));

            if (elements.size() > 0)
            {
                var actor = (TargetActor) elements.get(0);
                nextImage.setDrawable(UiHelper.getDrawable((String) ElementImageFactory.elementImages.get(actor.target.code)));
            }
            else
            {
                // On the last item the next slot is hidden and the current image is centred in its
                // parent.
                UiHelper.centerInParent(currentImage);
                nextImage.setVisible(false);
            }
        }
        else
        {
            // With no current item, both images are hidden.
            currentImage.setVisible(false);
            nextImage.setVisible(false);
        }
    }

    @Override
    public void onRelease()
    {
        // On release the sequence panel and images are hidden and the ok button pops in: scaled to
        // 0, shown, overshoots to 1.2 over 0.2 s, then settles at 1 over 0.1 s.
        seqGroup.setVisible(false);
        currentImage.setVisible(false);
        nextImage.setVisible(false);

        var action = Actions.sequence(Actions.scaleTo(0.0f, 0.0f),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f),
                Actions.scaleTo(1.0f, 1.0f, 0.1f));

        okButton.addAction(action);

        spineActor.setAnimation("finish", false);
        // The idle loop is queued behind the one-shot "finish" animation with no delay.
        spineActor.addAnimation("idle", true, 0.0f, null);
    }

    @Override
    public void removeTarget(TargetActor targetActor)
    {
        super.removeTarget(targetActor);
        // The actor stays on stage for 0.4 s after the parent's removal before it is detached.
        targetActor.addAction(Actions.sequence(Actions.delay(0.4f), Actions.removeActor()));
    }

    @Override
    public void onTargetHit(TargetActor targetActor, int i)
    {
        SoundPlayer.play("game/sound.element.dropin");

        targetActor.addCount(i);
    }
}
