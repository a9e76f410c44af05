/*
 * A hive that holds up to four seed colours, one per side, read from the level's top, bottom, left
 * and right seed layers. chooseSeed picks the seed to release, preferring the side the dragged
 * element comes from. showScorePopup then spawns a small seed image offset toward that side,
 * registers the image and the hive with the board, and empties that seed slot. allowsPass and
 * isMergeable accept only elements whose type equals a remaining seed. The hive may fall only
 * while it holds at most one seed.
 */
package app.element;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.match3.core.enums.ElementType;

import java.util.Map;

import game.actors.BeehiveActor;
import app.board.GameElement;
import app.game.level.ElementFactory;
import app.util.UiHelper;
import game.board.BoardView;

/**
 * 蜂巢元素
 * 上下左右四个方向可各带一个种子
 */
public final class BeehiveElement extends GameElement {
    /**
     * Slots 1 to 4 hold the top, bottom, left and right seeds; null means the slot is empty.
     */
    public ElementType seed1;
    public ElementType seed2;
    public ElementType seed3;
    public ElementType seed4;
    /**
     * Slot number (1 to 4) of the seed chosen for release, or 0 when none is pending; kept in step
     * with produced.
     */
    public int producedSeed = 0;
    public ElementType produced ;
    /**
     * Set when a seed is released while the hive is active; the hive is then queued in
     * board.seedBeehives.
     */
    public ElementType lastProducedSeed;

    public BeehiveElement(int posX, int posY, ElementType elementType) {
        super(posX, posY, elementType);
    }

    public BeehiveElement(int row, int col, ElementType eleType, BoardView board) {
        super(row, col, eleType, board);
        // A side whose layer value is null leaves that slot empty, because resolveSeedType returns
        // null for it.
        String sd1 = this.board.levelData.getLayerValue(row, col, "topSeeds");
        String sd2 = this.board.levelData.getLayerValue(row, col, "bottomSeeds");
        String sd3 = this.board.levelData.getLayerValue(row, col, "leftSeeds");
        String sd4 = this.board.levelData.getLayerValue(row, col, "rightSeeds");
        seed1 = this.resolveSeedType(sd1);
        seed2 = this.resolveSeedType(sd2);
        seed3 = this.resolveSeedType(sd3);
        seed4 = this.resolveSeedType(sd4);
    }

    public final ElementType resolveSeedType(String sdStr) {
        Map<String, Integer> chance = this.level.board.levelData.getElementChance();
        Map<String, Integer> chance3 = this.level.board.levelData
                .getOtherElementChance();
        ElementType resultType = null;
        if (sdStr != null) {
            // The layer string is resolved against both the element and the other-element chance
            // tables.
            resultType = ElementFactory.randomElementType(sdStr, chance, chance3);
        }

        return resultType;
    }

    @Override
    public final void initRenderer() {
        renderer = new BeehiveActor(this);
    }

    @Override
    public final boolean canFall() {
        int sdCount = 0;
        if (seed1 != null) sdCount++;
        if (seed2 != null) sdCount++;
        if (seed3 != null) sdCount++;
        if (seed4 != null) sdCount++;
        // For example, a hive with top and left seeds has sdCount 2 and stays put; once one of
        // them is released it may fall.
        return sdCount <= 1;
    }

    //按拖入元素所在的方向选择要释放的种子
    public final void chooseSeed(GameElement dragElement) {
        // A seed that is chosen but not yet released blocks a new choice, so at most one seed is
        // pending at a time.
        if (produced != null && producedSeed > 0) {
            return;
        }
        // With no dragged element, the first filled slot wins, in the order top, bottom, left,
        // right.
        if (dragElement == null) {
            if (seed1 != null) {
                produced = seed1;
                producedSeed = 1;
            } else if (seed2 != null) {
                produced = seed2;
                producedSeed = 2;
            } else if (seed3 != null) {
                produced = seed3;
                producedSeed = 3;
            } else if (seed4 != null) {
                produced = seed4;
                producedSeed = 4;
            }
        } else if (dragElement.getElementType() != null && dragElement.posX == posX && dragElement.posY > posY) {
            if (seed1 != null && dragElement.getElementType() == seed1) {
                produced = seed1;
                producedSeed = 1;
            } else if (seed2 != null && dragElement.getElementType() == seed2) {
                produced = seed2;
                producedSeed = 2;
            } else if (seed3 != null && dragElement.getElementType() == seed3) {
                produced = seed3;
                producedSeed = 3;
            } else if (seed4 != null && dragElement.getElementType() == seed4) {
                produced = seed4;
                producedSeed = 4;
            }
        } else if (dragElement.getElementType() != null && dragElement.posX == posX && dragElement.posY < posY) {
            if (seed2 != null && dragElement.getElementType() == seed2) {
                produced = seed2;
                producedSeed = 2;
            } else if (seed1 != null && dragElement.getElementType() == seed1) {
                produced = seed1;
                producedSeed = 1;
            } else if (seed3 != null && dragElement.getElementType() == seed3) {
                produced = seed3;
                producedSeed = 3;
            } else if (seed4 != null && dragElement.getElementType() == seed4) {
                produced = seed4;
                producedSeed = 4;
            }
        } else if (dragElement.getElementType() != null && dragElement.posX < posX && dragElement.posY == posY) {
            if (seed3 != null && dragElement.getElementType() == seed3) {
                produced = seed3;
                producedSeed = 3;
            } else if (seed1 != null && dragElement.getElementType() == seed1) {
                produced = seed1;
                producedSeed = 1;
            } else if (seed2 != null && dragElement.getElementType() == seed2) {
                produced = seed2;
                producedSeed = 2;
            } else if (seed4 != null && dragElement.getElementType() == seed4) {
                produced = seed4;
                producedSeed = 4;
            }
        } else if (dragElement.getElementType() != null && dragElement.posX > posX && dragElement.posY == posY) {
            if (seed4 != null && dragElement.getElementType() == seed4) {
                produced = seed4;
                producedSeed = 4;
            } else if (seed3 != null && dragElement.getElementType() == seed3) {
                produced = seed3;
                producedSeed = 3;
            } else if (seed1 != null && dragElement.getElementType() == seed1) {
                produced = seed1;
                producedSeed = 1;
            } else if (seed2 != null && dragElement.getElementType() == seed2) {
                produced = seed2;
                producedSeed = 2;
            }
        }
    }

    @Override
    public final boolean allowsPass(GameElement e) {
        // A null element is let through; otherwise only a type equal to a remaining seed passes.
        if (e == null) {
            return true;
        } else {
            boolean c1 = seed1 != null && e.getElementType() == seed1;
            boolean c2 = seed2 != null && e.getElementType() == seed2;
            boolean c3 = seed3 != null && e.getElementType() == seed3;
            boolean c4 = seed4 != null && e.getElementType() == seed4;
            return c1 || c2 || c3 || c4;
        }
    }

    @Override
    public final boolean isMergeable(GameElement e) {
        // Unlike allowsPass, null gives false here.
        if (e == null) {
            return false;
        } else {
            boolean c1 = seed1 != null && e.getElementType() == seed1;
            boolean c2 = seed2 != null && e.getElementType() == seed2;
            boolean c3 = seed3 != null && e.getElementType() == seed3;
            boolean c4 = seed4 != null && e.getElementType() == seed4;
            return c1 || c2 || c3 || c4;
        }
    }

    @Override
    public final GameElement duplicate() {
        // Only the level binding, overlay, mark and frame are set on the new hive.
        GameElement e = new BeehiveElement(posX, posY, elementType);
        e.bindLevel(this.level);
        e.overlay = this.overlay;
        e.mark = this.mark;
        e.frame = this.frame;
        return e;
    }

    @Override
    public final void showScorePopup(Map<String, ?> matchGroup) {
        super.showScorePopup(matchGroup);

        // Releases the pending seed, if any; a hit with no chosen seed shows only the base popup.
        if (produced != null && producedSeed > 0) {
            Actor producedImg = UiHelper.loadImage("element/eleBeehiveSeed" + produced.code);
            producedImg.setSize(50, 50);
            producedImg.setUserObject(this.produced);
            // The local point (49, 49) is converted to stage coordinates as the base point for the
            // seed image.
            Vector2 pos = localToStageCoordinates(new Vector2(49, 49));
            float spawnDX;
            float spawnDY;
            // The image is shifted 20 units toward the slot's side. For example, slot 3 with a
            // stage point of (100, 200) centres it at (80, 200).
            if (producedSeed == 1) {
                spawnDX = 0;
                spawnDY = 20;
            } else if (producedSeed == 2) {
                spawnDX = 0;
                spawnDY = -20;
            } else if (producedSeed == 3) {
                spawnDX = -20;
                spawnDY = 0;
            } else if (producedSeed == 4) {
                spawnDX = 20;
                spawnDY = 0;
            } else {
                spawnDX = 0;
                spawnDY = 0;
            }
            producedImg.setPosition(pos.x + spawnDX, pos.y + spawnDY, Align.center);
            this.level.getStage().addActor(producedImg);
            // The board keeps the seed image in seedActors.
            board.seedActors.add(producedImg);

            if (isActive) {
                lastProducedSeed = this.produced;
                board.seedBeehives.add(this);
            }

            // Clearing produced, the used slot and producedSeed lets chooseSeed pick again and
            // keeps the released seed from being chosen twice.
            this.produced = null;
            if (producedSeed == 1) {
                seed1 = null;
            } else if (producedSeed == 2) {
                seed2 = null;
            } else if (producedSeed == 3) {
                seed3 = null;
            } else if (producedSeed == 4) {
                seed4 = null;
            }
            producedSeed = 0;
        }
    }
}
