package app.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.esotericsoftware.spine.SkeletonData;

/**
 * Holder for a Spine atlas and its corresponding JSON skeleton file.
 */
public class SpineData {

    /** Texture atlas source. */
    public TextureAtlas atlas;

    /** Skeleton JSON definition. */
    public FileHandle jsonFile;

    public SkeletonData skeleton;

    /**
     * Lists only atlas and jsonFile and leaves skeleton out; final, so subclasses keep this text.
     */
    @Override
    public final String toString() {
        return "SpineData [atlas=" + atlas + ", jsonFile=" + jsonFile + "]";
    }
}
