package app.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Second TextureAtlas type constructed from prepared atlas data.
 */
public final class AtlasFromDataAlt extends TextureAtlas {

    /**
     * Builds the atlas from data that is already prepared, with no extra state.
     */
    public AtlasFromDataAlt(TextureAtlasData data) {
        super(data);
    }
}
