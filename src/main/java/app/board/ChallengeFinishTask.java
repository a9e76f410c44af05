package app.board;

public final class ChallengeFinishTask implements Runnable {
    public final LevelRunner runner;

    public ChallengeFinishTask(LevelRunner runner) {
        this.runner = runner;
    }

    public void run() {
        // Help is finished only outside daily challenges, but challengeDone is set either way.
        if (this.runner.screen.helpManager != null && !this.runner.board.levelData.isDailyChallenge()) {
            this.runner.screen.helpManager.finish();
        }

        this.runner.board.challengeDone = true;
    }
}
