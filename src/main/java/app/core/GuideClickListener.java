package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 引导点击监听器：结束当前引导
 */
public final class GuideClickListener extends ClickListener {
    /**
     * A click ends the whole sequence at once instead of advancing one step.
     */
    public final GuideManager manager;
    public final GuideManager.GuideSequence sequence;

    public GuideClickListener(GuideManager manager, GuideManager.GuideSequence sequence) {
        this.manager = manager;
        this.sequence = sequence;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.sequence.steps.size() > 0) {
            // The steps list is the one stored in guideSequences, so only this run skips to its
            // end; saveGuideProgress rewinds a seq 0 guide for its next start.
            this.sequence.stepIndex = this.sequence.steps.size();
        }

        if (manager.highlightActor != null) {
            manager.highlightActor.remove();
        }

        GuideManager.saveGuideProgress(this.sequence);

        if (this.sequence.onFinish != null) {
            this.sequence.onFinish.run();
        }
        manager.currentGuideId = null;
    }
}
