package app.targetscore;

import app.board.BoardScreenLayout;
import game.board.BoardView;

/**
 * Board view of a target-score level: the plain board; the score is shown by TargetScoreTopView.
 */
public final class TargetScorePassView extends BoardView {

    public TargetScorePassView(BoardScreenLayout holder) {
        super(holder);
    }
}
