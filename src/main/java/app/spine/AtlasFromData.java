package app.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * TextureAtlas instance constructed from prepared atlas data.
 */
public final class AtlasFromData extends TextureAtlas {

    /**
     * Builds the atlas from data that is already prepared, with no extra state.
     */
    public AtlasFromData(TextureAtlasData data) {
        super(data);
    }
}
