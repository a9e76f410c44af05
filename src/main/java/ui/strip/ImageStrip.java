/*
 * Group that lays out count images in a horizontal row, 60 units apart. The first cell shows the
 * first region and every later cell the second one, and all of them are sized to the first
 * region's dimensions. The group is sized to span from the first cell to the end of the last: 4
 * cells with an 80-unit-wide region give (4 − 1) × 60 + 80 = 260. A count of 0 or less adds no
 * images and leaves the size unset.
 */
package ui.strip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public final class ImageStrip extends Group
{
    public final int size;

    public final TextureRegion firstRegion;

    public final TextureRegion repeatRegion;

    public final ArrayList images;

    public ImageStrip(int count, TextureAtlas.AtlasRegion atlasRegion, TextureAtlas.AtlasRegion atlasRegion2)
    {
        var f = (float)atlasRegion.getRegionWidth();
        var f2 = (float)atlasRegion.getRegionHeight();

        size = count;
        firstRegion = atlasRegion;
        repeatRegion = atlasRegion2;
        images = new ArrayList();
        var i = 0;
        while (true)
        {
            if (i >= size)
            {
                break;
            }
            // the first cell uses its own region, the others repeat the second one
            Image image;
            if (i == 0)
            {
                image = new Image(atlasRegion);
            }
            else
            {
                image = new Image(atlasRegion2);
            }
            // Cells that use the second region also take the first region's size, so a repeat
            // region of a different size is stretched to fit.
            image.setSize(f, f2);
            image.setPosition(i * 60f, 0f);

            addActor(image);
            images.add(image);
            // Every pass sets the same final size, so the bounds are already correct after the
            // first image.
            setSize((size - 1) * 60f + f, f2);
            i++;
        }
    }
}
