package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * Alternate Texture object based on Pixmap data.
 */
public final class PixmapTextureSecond extends Texture {

    /**
     * Hands the Pixmap data straight to Texture and keeps no extra state.
     */
    public PixmapTextureSecond(PixmapTextureData data) {
        super(data);
    }
}
