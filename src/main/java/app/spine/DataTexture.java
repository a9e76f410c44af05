package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A Texture backed by arbitrary TextureData.
 */
public final class DataTexture extends Texture {

    /**
     * Accepts any TextureData, not only Pixmap data, and keeps no extra state.
     */
    public DataTexture(TextureData data) {
        super(data);
    }
}
