/*
 * Draws a beehive after the inherited draw as up to four seed icons, each a 30 by 30 sprite placed
 * inside a 98 by 98 cell at its own offset. producedSeed 0 draws all four plainly; values 1 to 4
 * pick one seed slot whose 50 by 50 background is drawn first and whose seed is drawn last so it
 * sits on top; any other value draws no seeds. Seeds of types eleA to eleF map to six regions, and
 * an empty or unmapped seed draws nothing.
 */
package game.actors;

import app.board.GameElement;
import app.element.BeehiveElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.match3.core.enums.ElementType;

import app.util.UiHelper;

public final class BeehiveActor extends ElementBackground {
    public final TextureAtlas.AtlasRegion seedARegion;
    public final TextureAtlas.AtlasRegion seedBRegion;
    public final TextureAtlas.AtlasRegion seedCRegion;
    public final TextureAtlas.AtlasRegion seedDRegion;
    public final TextureAtlas.AtlasRegion seedERegion;
    public final TextureAtlas.AtlasRegion seedFRegion;
    public final TextureAtlas.AtlasRegion seedBgRegion;

    public final BeehiveElement beehive;

    public BeehiveActor(GameElement element) {
        super(element);
        beehive = (BeehiveElement) element;
        seedARegion = UiHelper.getRegion("element/eleBeehiveSeedA");
        seedBRegion = UiHelper.getRegion("element/eleBeehiveSeedB");
        seedCRegion = UiHelper.getRegion("element/eleBeehiveSeedC");
        seedDRegion = UiHelper.getRegion("element/eleBeehiveSeedD");
        seedERegion = UiHelper.getRegion("element/eleBeehiveSeedE");
        seedFRegion = UiHelper.getRegion("element/eleBeehiveSeedF");
        seedBgRegion = UiHelper.getRegion("element/eleBeehiveSeedBg");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (beehive.producedSeed == 0) {
            drawBottomSeed(batch);
            drawTopSeed(batch);
            drawLeftSeed(batch);
            drawRightSeed(batch);
        } else if (beehive.producedSeed == 1) {
            drawTopSeed(batch);
            drawLeftSeed(batch);
            drawRightSeed(batch);

            // The 50 by 50 background at offset (24, 45) has its centre at (49, 70), the same
            // centre as seed1's sprite at (34, 55).
            if (seedBgRegion != null)
                batch.draw(seedBgRegion, getX() + 49 - 25, getY() + 98 - 50 - 3, 0, 0, 50, 50, getScaleX(), getScaleY(), getRotation());
            drawBottomSeed(batch);
        } else if (beehive.producedSeed == 2) {

            drawBottomSeed(batch);
            drawLeftSeed(batch);
            drawRightSeed(batch);

            // Offset (24, 3) centres it on seed2's sprite at (34, 13); the cases for 3 and 4
            // follow the same rule for seed3 and seed4.
            if (seedBgRegion != null)
                batch.draw(seedBgRegion, getX() + 49 - 25, getY() + 3, 0, 0, 50, 50, getScaleX(), getScaleY(), getRotation());
            drawTopSeed(batch);
        } else if (beehive.producedSeed == 3) {
            drawBottomSeed(batch);
            drawTopSeed(batch);
            drawRightSeed(batch);

            if (seedBgRegion != null)
                batch.draw(seedBgRegion, getX() + 3, getY() + 49 - 25, 0, 0, 50, 50, getScaleX(), getScaleY(), getRotation());
            drawLeftSeed(batch);

        } else if (beehive.producedSeed == 4) {
            drawBottomSeed(batch);
            drawTopSeed(batch);
            drawLeftSeed(batch);

            if (seedBgRegion != null)
                batch.draw(seedBgRegion, getX() + 98 - 50 - 3, getY() + 49 - 25, 0, 0, 50, 50, getScaleX(), getScaleY(), getRotation());
            drawRightSeed(batch);
        }
    }

    public final void drawTopSeed(Batch batch) {
        if (beehive.seed2 != null) {
            TextureAtlas.AtlasRegion region = seedRegionFor(beehive.seed2);
            if (region != null) {
                // seed2 at offset (34, 13); origin 0, 0 makes scale and rotation pivot on this
                // sprite's own drawing corner rather than on the cell centre.
                batch.draw(region, getX() + 49 - 15, getY() + 13, 0, 0, 30, 30, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    public final void drawLeftSeed(Batch batch) {
        if (beehive.seed3 != null) {
            TextureAtlas.AtlasRegion region = seedRegionFor(beehive.seed3);
            if (region != null) {
                // seed3 at offset (13, 34), centred at (28, 49).
                batch.draw(region, getX() + 13, getY() + 49 - 15, 0, 0, 30, 30, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    public final void drawRightSeed(Batch batch) {
        if (beehive.seed4 != null) {
            TextureAtlas.AtlasRegion region = seedRegionFor(beehive.seed4);
            if (region != null) {
                // 98 - 30 - 13 puts seed4 at offset (55, 34), 13 units in from the far x edge just
                // as seed3 is 13 in from the near one.
                batch.draw(region, getX() + 98 - 30 - 13, getY() + 49 - 15, 0, 0, 30, 30, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    public final void drawBottomSeed(Batch batch) {
        if (beehive.seed1 != null) {
            TextureAtlas.AtlasRegion region = seedRegionFor(beehive.seed1);
            if (region != null) {
                // seed1 at offset (34, 55), 13 units in from the cell's far y edge, mirroring
                // seed2's 13 from the near edge.
                batch.draw(region, getX() + 49 - 15, getY() + 98 - 30 - 13, 0, 0, 30, 30, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Returns null for any other type, which the draw methods treat as nothing to draw.
     */
    public final TextureAtlas.AtlasRegion seedRegionFor(ElementType type) {
        if (type == ElementType.eleA) {
            return seedARegion;
        } else if (type == ElementType.eleB) {
            return seedBRegion;
        } else if (type == ElementType.eleC) {
            return seedCRegion;
        } else if (type == ElementType.eleD) {
            return seedDRegion;
        } else if (type == ElementType.eleE) {
            return seedERegion;
        } else if (type == ElementType.eleF) {
            return seedFRegion;
        }
        return null;
    }

}
