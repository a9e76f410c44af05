/*
 * Marks the board's challenge as done, first finishing the help sequence when a hint controller
 * exists and the level is not a daily challenge.
 */
package app.board;

import com.lorrolix.match3.help.Helper;

public final class ChallengeFinishTask implements Runnable {
    public final BoardScreenLayout runner;

    public ChallengeFinishTask(BoardScreenLayout runner) {
        this.runner = runner;
    }

    public void run() {
        if (this.runner.boardView.hintController != null && !this.runner.board.levelData.isDailyChallenge()) {
            ((Helper) this.runner.boardView.hintController.helper).finishHelp();
        }

        this.runner.board.challengeDone = true;
    }
}
