/*
 * Top panel that shows up to three of a level's targets as cards in fixed slots. initUI sets the
 * capacity. initTargets builds a card for each level target, moves cards into the shown group
 * until the capacity is reached, and places them by how many are shown. A hit on a target plays a
 * sound and adds to its count.
 */
package app.ui;

import com.badlogic.gdx.math.Vector2;

import app.board.BoardScreenLayout;
import level.TargetData;
import app.util.SoundPlayer;
import app.util.UiLoader;

import game.board.LevelProgressPanel;

import game.target.BasicTarget;
import game.target.TargetActor;

import java.util.ArrayList;

/**
 * Base top-panel view that shows a limited number of target slots.
 */
public class BasicTopScreen extends LevelProgressPanel {

    /**
     * Stays 0 until initUI sets it to 3, so initTargets shows no cards if it runs before initUI.
     */
    public int capacity;

    public BasicTopScreen(BoardScreenLayout holder) {
        super(holder);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "basicTopView");
    }

    @Override
    public final void initUI() {
        super.initUI();
        capacity = 3;
    }

    @Override
    public void onTargetHit(TargetActor target, int count) {
        SoundPlayer.play("game/sound.element.dropin");
        target.addCount(count);
    }

    @Override
    public void initTargets() {
        // Slot x positions spread one, two or three cards across the panel; three cards sit at 20,
        // 170 and 320, and a single card uses the middle slot at 170.
        Vector2[] line1 = {new Vector2(170, 0)};
        Vector2[] line2 = {new Vector2(55, 0), new Vector2(255, 0)};
        Vector2[] line3 = {new Vector2(20, 0), new Vector2(170, 0), new Vector2(320, 0)};

        ArrayList<TargetActor> assigned = new ArrayList<>();
        // Every level target gets a card in elements first; only the cards at the front are then
        // moved out to be shown.
        for (int i = 0; i < levelState.targets.size(); i++) {
            elements.add(createCard(levelState.targets.get(i)));
        }

        // Cards leave elements from the front, so with five targets the first three are shown and
        // two stay in elements; the limit also counts any cards already in targets.
        while (elements.size() > 0 && targets.size() < capacity) {
            TargetActor card = (TargetActor) elements.remove(0);
            targets.add(card);
            assigned.add(card);
            targetsGroup.addActor(card);
        }

        // Slot positions depend on how many targets are shown.
        if (targets.size() == 1) {
            ((TargetActor) targets.get(0)).setPosition(line1[0].x, line1[0].y);
        } else if (targets.size() == 2) {
            ((TargetActor) targets.get(0)).setPosition(line2[0].x, line2[0].y);
            ((TargetActor) targets.get(1)).setPosition(line2[1].x, line2[1].y);
        } else if (targets.size() == 3) {
            ((TargetActor) targets.get(0)).setPosition(line3[0].x, line3[0].y);
            ((TargetActor) targets.get(1)).setPosition(line3[1].x, line3[1].y);
            ((TargetActor) targets.get(2)).setPosition(line3[2].x, line3[2].y);
        }
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onRelease() {
    }

    /**
     * Each card gets this panel as its controller before it is returned.
     */
    public TargetActor createCard(TargetData targetData) {
        TargetActor card = new BasicTarget(targetData);
        card.controller = this;
        return card;
    }
}
