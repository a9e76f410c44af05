package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * Texture object built directly from Pixmap texture data.
 */
public final class PixmapTexture extends Texture {

    /**
     * Hands the Pixmap data straight to Texture and keeps no extra state.
     */
    public PixmapTexture(PixmapTextureData data) {
        super(data);
    }
}
