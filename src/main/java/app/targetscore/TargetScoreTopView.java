package app.targetscore;

import app.board.BoardScreenLayout;
import app.ui.BasicTopScreen;
import game.target.ScoreTarget;
import game.target.TargetActor;
import level.TargetData;

/**
 * Top view of a target-score level: the goal is a score card, filled by the score itself.
 */
public final class TargetScoreTopView extends BasicTopScreen {

    public TargetScoreTopView(BoardScreenLayout holder) {
        super(holder);
    }

    @Override
    public TargetActor createCard(TargetData targetData) {
        TargetActor card = new ScoreTarget(targetData);
        card.controller = this;
        return card;
    }

    /**
     * Every score added also counts toward the score target, up to its goal.
     */
    @Override
    public synchronized void addScore(int score) {
        super.addScore(score);
        for (Object obj : this.targets) {
            TargetActor card = (TargetActor) obj;
            card.target.doneCount = Math.min(this.levelState.rowCount, card.target.targetCount);
            card.addCount(score);
        }
    }
}
