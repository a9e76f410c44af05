package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * Alternate Texture class loaded from Pixmap data.
 */
public final class PixmapTextureAlt extends Texture {

    /**
     * Hands the Pixmap data straight to Texture and keeps no extra state.
     */
    public PixmapTextureAlt(PixmapTextureData data) {
        super(data);
    }
}
