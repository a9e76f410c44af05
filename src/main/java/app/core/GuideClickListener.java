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
            // The steps list is the one stored in guideSequences, so the guide loses its steps for
            // the rest of the process. A later runNextStep finds no steps left.
            this.sequence.steps.clear();
        }

        if (manager.highlightActor != null) {
            manager.highlightActor.remove();
        }

        GuideManager.saveGuideProgress(this.sequence);

        if (this.sequence.onFinish != null) {
            this.sequence.onFinish.run();
        }
    }
}
