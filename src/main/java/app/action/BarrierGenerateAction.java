/*
 * Lets barrier producers turn other board elements into new barriers once their countdown runs
 * out. execute scans the board for BarrierProducer elements and counts down each spawnCount. It
 * deals each ready producer up to three shuffled special or barrier elements in round-robin order.
 * For each target it builds a barrier at the producer's cell, empties the target's board cell,
 * fades out the old tile and animates the new one over, with an ElementPlacer handed to the
 * animation. On this path the StepRunner is not called; a ReleaseBoardRunnable queued for 1.5
 * seconds later sets the step counter and drops elements.
 */
package app.action;

import app.animation.ActionAnimator;
import app.board.GameElement;
import app.board.LevelBoard;
import app.element.BarrierElement;
import app.element.BarrierProducer;
import app.element.ElementPlacer;
import app.element.ProducedElementSpawner;
import app.element.SpecialElement;
import app.game.level.ElementFactory;
import app.flow.StepRunner;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.BarrierProducerActor;
import game.actors.CompletionListener;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 屏幕上有障碍物会产生新的障碍物
 *
 */
public final class BarrierGenerateAction extends BaseEffect {

    /**
     * stepId 240 is the value ReleaseBoardRunnable writes into state.stepCounter when this step's
     * delayed release runs.
     */
    public BarrierGenerateAction(BoardView scene) {
        super(scene);
        stepId = 240;
    }

    @Override
    public final void execute(Map<String, Object> params, StepRunner callback) {

        ArrayList<BarrierProducer> producers = new ArrayList<BarrierProducer>();

        LevelBoard level = state;
        // Rows run from minY up to but not including maxY, and columns from minX to maxX
        // exclusive; getElementAt takes the column first.
        for (int rowIndex = level.minY; rowIndex < level.maxY; ++rowIndex) {
            for (int colIndex = level.minX; colIndex < level.maxX; ++colIndex) {
                GameElement element = level.getElementAt(colIndex, rowIndex);
                if (element == null) {
                    continue;
                }

                if (element instanceof BarrierProducer) {
                    producers.add((BarrierProducer) element);
                }
            }
        }

        // With no producer on the board, control passes straight to the next step with the same
        // params.
        if (producers.size() <= 0) {
            callback.next(params);
            return;
        }

        // 筛选，只有需要产生障碍物的产生器才会进行处理
        ArrayList<BarrierProducer> availables = new ArrayList<BarrierProducer>();
        // A producer with spawnCount 3 drops to 2 and waits, and at 2 it drops to 1. At 1 (or 0 or
        // less) it is ready, and its count is not changed here.
        for (BarrierProducer producer2 : producers) {
            if (producer2.spawnCount > 1) {
                --producer2.spawnCount;
            } else {
                availables.add(producer2);
            }
        }

        if (availables.size() <= 0) {
            callback.next(params);
            return;
        }

        // 从特效元素和障碍物元素中挑选目标，数量为产生器的3倍
        HashMap<GameElement, List> targets = new HashMap<GameElement, List>();
        // For example, 2 ready producers ask for up to 6 targets.
        int needCounts = availables.size() * 3;

        ArrayList<GameElement> candidates = new ArrayList<GameElement>();

        Array<GameElement> elementlist = new Array<GameElement>();
        for (int rowIndex = level.minY; rowIndex < level.maxY; ++rowIndex) {
            for (int y = level.minX; y < level.maxX; ++y) {
                GameElement element = level.getElementAt(y, rowIndex);
                // Cells with an upper link, a counter, or a point registered in pointData at that
                // position are never turned into barriers.
                if (element == null
                        || element.upperLink != null
                        || element.counter != null || level.pointData.findPoint(element.posX, element.posY) != null) {
                    continue;
                }

                if (element instanceof SpecialElement || element instanceof BarrierElement) {
                    elementlist.add(element);
                }

            }
        }

        // Shuffling makes the first needCounts entries a random pick of the eligible elements.
        if (elementlist.size > 0) {
            elementlist.shuffle();
        }

        // Takes at most needCounts elements, or fewer when the board has fewer eligible ones.
        for (int i = 0; i < elementlist.size && i < needCounts; ++i) {
            GameElement element = elementlist.get(i);
            candidates.add(element);
        }

        // 尝试生成
        if (candidates.size() > 0) {
            // Every ready producer gets a list, even one that receives no element.
            for (BarrierProducer producer2 : availables) {
                targets.put(producer2, new ArrayList());
            }

            // Round-robin deal: with 2 producers and 5 candidates, the first producer gets
            // candidates 0, 2 and 4, and the second gets 1 and 3.
            int idx = 0;
            while (candidates.size() > 0) {

                GameElement element = candidates.remove(0);
                List<GameElement> targetProducers = targets.get(availables.get(idx % availables.size()));
                targetProducers.add(element);

                ++idx;
            }
        }

        // 没有目标，不动
        if (targets.size() <= 0) {
            // targets is filled only when there are candidates, so this exit is taken when no
            // element was eligible.
            callback.next(params);
            return;
        }

        // HashMap key order, not the order of availables, decides which producer is handled first.
        for (GameElement producer4 : targets.keySet()) {
            List<GameElement> targetElements = targets.get(producer4);
            // A producer left without targets plays no animation and gets no spawner action.
            if (targetElements == null || targetElements.size() <= 0) {
                continue;
            }

            // The producer's renderer must be a BarrierProducerActor; its "create" animation plays
            // once without looping.
            BarrierProducer producer3 = (BarrierProducer) producer4;
            ((BarrierProducerActor) producer3.renderer).setAnimation("create", false).setListener(new CompletionListener());

            // 启用生产
            if (targetElements.size() <= 0) {
                continue;
            }

            for (int i = 0; i < targetElements.size(); ++i) {
                GameElement targetTile = targetElements.get(i);

                int targetX = targetTile.posX;
                int targetY = targetTile.posY;

                // The element currently on the board at the target cell decides how hard the new
                // barrier is.
                GameElement targetElement = producer3.board.getElementAt(targetX, targetY);

                // 创建障碍物元素，默认是一个障碍物，但是如果原始元素带有块状障碍物，需要处理
                String blockCode = ElementType.barrier.code;
                // hitsLeft 1 gives barrierTwo, 2 or more gives barrierThree, and anything else
                // (for example 0) keeps the plain barrier code.
                if (targetElement != null && targetElement instanceof BarrierElement) {
                    // 2个坚硬度的块定义
                    BarrierElement targetBarrier = (BarrierElement) targetElement;
                    if (targetBarrier.hitsLeft == 1) {
                        blockCode = ElementType.barrierTwo.code;
                    } else if (targetBarrier.hitsLeft >= 2) {
                        blockCode = ElementType.barrierThree.code;
                    }

                }

                // ElementFactory receives the element code under the "elements" key.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("elements", blockCode);

                // The element is created at the producer's cell and then given the target's board
                // coordinates, so its grid position is the target while its pixels start at the
                // producer.
                GameElement newlyElement = ElementFactory.createElement(producer3.posX, producer3.posY, data, producer3.level);
                newlyElement.posX = targetTile.posX;
                newlyElement.posY = targetTile.posY;

                // 记得缩放
                newlyElement.setScale(0.3f);

                // Pixel origins: the source places the new actor before it moves, and the target
                // goes to the animation as pmt.x and pmt.y.
                Vector2 sourcePixelLoc = producer3.level.getCellOrigin(producer3.posX, producer3.posY);
                Vector2 targetPixelLoc = producer3.level.getCellOrigin(newlyElement.posX, newlyElement.posY);

                newlyElement.setPosition(sourcePixelLoc.x, sourcePixelLoc.y);
                producer3.level.getStage().addActor(newlyElement);

                // The target's board slot is emptied here; this method does not put the new
                // element into it.
                producer3.board.putElement(newlyElement.posX, newlyElement.posY, null);

                // The destination is the cell index times 98 pixels, e.g. cell (3,2) gives
                // (294,196), and is passed to ElementPlacer.
                float movePixelX = (float) newlyElement.posX * 98.0f;
                float movePixelY = (float) newlyElement.posY * 98.0f;

                // The replaced tile fades out over 0.3 seconds and then removes itself from the
                // stage.
                targetTile.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));

                ElementPlacer dropping = new ElementPlacer(producer3, newlyElement, movePixelX, movePixelY);

                HashMap<String, Object> arguments = new HashMap<>();
                arguments.put("pmt.x", targetPixelLoc.x);
                arguments.put("pmt.y", targetPixelLoc.y);
                arguments.put("r.runnable", dropping);
                // The animation gets the target pixel position and the ElementPlacer under the
                // keys pmt.x, pmt.y and r.runnable.
                ActionAnimator.play(newlyElement, "action_element/EleGenerateElements", arguments);
            }

            // After 1 second a ProducedElementSpawner runs on the producer; this is queued once
            // per producer that had targets.
            producer3.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new ProducedElementSpawner(producer3))));

        }

        // 延迟1.5秒后释放锁定
        DelayAction createFinish = Actions.delay(1.5f, Actions.run(new ReleaseBoardRunnable(this)));
        // The 1.5-second delay is queued once after all producers; on this path it is the only
        // continuation of the step.
        scene.addAction(createFinish);
    }

}
