/*
 * Lets generator elements release new elements onto the board. execute collects GeneratorElements
 * with nothing layered on them and a generateCount of 0. It asks the move controller for random
 * elements and deals them round-robin. For each generator with targets it stops the generator's
 * actions and plays the pop animation. It then creates an element from the generator's seeds for
 * each target, empties that board cell, fades the old tile and animates the new one there with an
 * ElementDropTask. RefreshRunnable runs 0.6 seconds later; the StepRunner is called directly only
 * on the early exits.
 */
package app.action;

import app.animation.ActionAnimator;
import app.board.GameElement;
import app.board.LevelBoard;
import app.element.ElementDropTask;
import app.element.GeneratorElement;
import app.game.level.ElementFactory;
import app.flow.StepRunner;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成器的释放动作
 */
public final class PopGenerateAction extends BaseEffect {

    public PopGenerateAction(BoardView scene) {
        super(scene);
        // stepId 150 identifies this step to the runnables that receive it.
        stepId = 150;
    }

    @Override
    public final void execute(Map<String, Object> params, StepRunner callback) {
        ArrayList<GeneratorElement> spawnGenerators = new ArrayList<>();

        LevelBoard level = state;
        for (int rowIndex = level.minY; rowIndex < level.maxY; ++rowIndex) {
            for (int colIndex = level.minX; colIndex < level.maxX; ++colIndex) {
                GameElement element = level.getElementAt(colIndex, rowIndex);
                if (element == null) {
                    continue;
                }

                // A generator fires only with no overlay, frame, obstacle or barrier on it and a
                // generateCount of exactly 0.
                if (element instanceof GeneratorElement
                        && element.overlay == null
                        && element.frame == null
                        && element.getObstacle() == null
                        && element.getBarrier() == null
                        && ((GeneratorElement) element).generateCount == 0) {
                    spawnGenerators.add((GeneratorElement) element);
                }
            }
        }

        // No generator is ready, so the step passes control on at once.
        if (spawnGenerators.size() <= 0) {
            callback.next(params);
            return;
        }

        // 接下来需要从正常的颜色宝石中挑选一定数量的元素，对应的数量为生成器的3倍
        HashMap<GameElement, List> targets = new HashMap<>();
        // Three targets are requested per generator, so 2 generators ask for 6. pickRandomElements may
        // return fewer.
        int needCounts = spawnGenerators.size() * 3;
        ArrayList<GameElement> candidates = level.moveController.pickRandomElements(needCounts);
        // With no candidates targets stays empty, and the exit below is taken.
        if (candidates.size() > 0) {
            for (GameElement item : spawnGenerators) {
                targets.put(item, new ArrayList<>());
            }

            int idx = 0;
            while (candidates.size() > 0) {
                GameElement element = candidates.remove(0);
                // Round-robin deal: 3 generators and 4 candidates give the first generator 2
                // targets and each of the others 1.
                List<GameElement> targetProducers = targets.get(spawnGenerators.get(idx % spawnGenerators.size()));
                targetProducers.add(element);

                ++idx;
            }
        }

        // 没有目标，不动
        if (targets.size() <= 0) {
            // An empty targets map means the move controller returned no elements.
            callback.next(params);
            return;
        }

        // The order of generators follows HashMap keys, not the scan order.
        for (GameElement producer : targets.keySet()) {
            List<GameElement> targetElements = targets.get(producer);
            // A generator left without targets gets no pop animation and keeps its running
            // actions.
            if (targetElements == null || targetElements.size() <= 0) {
                continue;
            }

            GeneratorElement gen = (GeneratorElement) producer;

            if (targetElements.size() <= 0) {
                continue;
            }

            // 停下其他的行为动作，产生生成器的命令
            gen.clearActions();
            ActionAnimator.play(gen, "action_element/EleGeneratorPop");

            for (int eleIdx = 0; eleIdx < targetElements.size(); ++eleIdx) {
                GameElement targetTile = targetElements.get(eleIdx);

                GeneratorElement producer0 = gen;

                // The generator's seeds map decides which element is created; it starts at the
                // generator's cell and then takes the target's board coordinates.
                GameElement newlyElement = ElementFactory.createElement(producer0.posX, producer0.posY, producer0.seeds, producer0.level);
                newlyElement.posX = targetTile.posX;
                newlyElement.posY = targetTile.posY;

                Vector2 sourcePixels = producer0.level.getCellOrigin(producer0.posX, producer0.posY);
                Vector2 targetPixels = producer0.level.getCellOrigin(newlyElement.posX, newlyElement.posY);

                newlyElement.setPosition(sourcePixels.x, sourcePixels.y);
                // The new actor goes onto the stage at the generator's pixel origin, so it visibly
                // travels from the generator to the target.
                producer0.level.getStage().addActor(newlyElement);
                // 从Board中删除
                producer0.level.board.putElement(newlyElement.posX, newlyElement.posY, null);

                // 生产出来就需要动作处理
                float targetX = newlyElement.posX * 98.0f;
                // Destination pixels are the cell times 98, e.g. cell (5,3) gives (490,294); they
                // go to ElementDropTask, while the animation gets the getCellOrigin values.
                float targetY = newlyElement.posY * 98.0f;

                // The replaced tile fades out over 0.3 seconds and then removes itself from the
                // stage.
                targetTile.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));

                // ElementDropTask also receives the element's index and the whole target list of
                // its generator.
                ElementDropTask dropping = new ElementDropTask(producer0, newlyElement, targetX, targetY, eleIdx, targetElements);

                HashMap<String, Object> arguments = new HashMap<>();
                arguments.put("pmt.x", targetPixels.x);
                arguments.put("pmt.y", targetPixels.y);
                arguments.put("r.runnable", dropping);
                // The animation receives the target pixels and the drop task under pmt.x, pmt.y
                // and r.runnable.
                ActionAnimator.play(newlyElement, "action_element/EleGenerateElements", arguments);
            }

        }

        // RefreshRunnable runs with this step 0.6 seconds after all generators have started.
        DelayAction delay = Actions.delay(0.6f, Actions.run(new RefreshRunnable(this)));
        scene.addAction(delay);
    }
}
