/*
 * Static lookup tables, filled once when the class loads, map element codes, pass-condition
 * values, tile constants and literal strings such as "frozen" to atlas image names or short names.
 * The maps are shared, mutable HashMaps with Object keys and values. Callers must cast what they
 * get back, and an absent key yields null. A lookup has to use the same kind of key that was
 * stored. Only spriteImages is read here, through loadImage.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.FrozenType;
import com.lorrolix.match3.core.enums.PassConditionType;
import com.lorrolix.match3.core.enums.TileType;
import app.util.UiHelper;

import java.util.HashMap;

public final class ElementImageFactory {

    ///////////////////////////////////////////////////////////////
    ///// UI
    ///////////////////////////////////////////////////////////////
    public static final HashMap<Object, Object> targetImages = new HashMap<>();

    static {
        // Unlike the other maps, these keys are the PassConditionType constants themselves rather
        // than their type field, so a lookup must pass the constant.
        targetImages.put(PassConditionType.targetScore, "interface/targetImage");
        targetImages.put(PassConditionType.collectElements, "interface/targetImage2");
        targetImages.put(PassConditionType.freeBind, "interface/targetImage3");
        targetImages.put(PassConditionType.findMaps, "interface/targetImage4");
        targetImages.put(PassConditionType.sequence, "interface/targetImage5");
        targetImages.put(PassConditionType.bringDown, "interface/targetImage6");

    }

    /**
     * Serves more kinds than spriteImages: it also has findMaps, targetScore and sequence entries.
     */
    public static final HashMap<Object, Object> elementImages = new HashMap<>();

    static {
        elementImages.put(ElementType.eleA.code, ElementType.eleA.imageName);
        elementImages.put(ElementType.eleB.code, ElementType.eleB.imageName);
        elementImages.put(ElementType.eleC.code, ElementType.eleC.imageName);
        elementImages.put(ElementType.eleD.code, ElementType.eleD.imageName);
        elementImages.put(ElementType.eleE.code, ElementType.eleE.imageName);
        elementImages.put(ElementType.eleF.code, ElementType.eleF.imageName);

        // Keys are each condition's type field. If one of them equals a key put earlier, put
        // replaces that earlier entry.
        elementImages.put(PassConditionType.findMaps.type, "element/imgMap");
        elementImages.put(PassConditionType.freeBind.type, "element/imgBind");
        elementImages.put(PassConditionType.targetScore.type, "element/imgScore");
        elementImages.put(PassConditionType.sequence.type, "element/imgSequence");
        elementImages.put(PassConditionType.bringDown.type, "element/imgGoal");

        elementImages.put(ElementType.seed.code, "element/imgSeed");

        // The key is the IceTile.tileImage constant, while genTile, frozen and the two barriers
        // below use literal string keys.
        elementImages.put(IceTile.tileImage, "element/imgTile");
        int genTileIndex = GenTile.DEFAULT_INDEX;
        elementImages.put("genTile", TileType.tileGen.imageName);
        elementImages.put("frozen", FrozenType.frozen.imageName);
        elementImages.put("barrier", ElementType.barrier.imageName);
        elementImages.put("dropableBarrier", ElementType.dropableBarrier.imageName);
        elementImages.put(ElementType.hardDropableBarrier.code, ElementType.hardDropableBarrier.imageName);
    }

    /**
     * This is the map loadImage reads. It has no findMaps.type, targetScore.type or sequence.type
     * entries, so get returns null for those keys.
     */
    public static final HashMap<Object, Object> spriteImages = new HashMap<>();

    static {
        spriteImages.put(ElementType.eleA.code, ElementType.eleA.imageName);
        spriteImages.put(ElementType.eleB.code, ElementType.eleB.imageName);
        spriteImages.put(ElementType.eleC.code, ElementType.eleC.imageName);
        spriteImages.put(ElementType.eleD.code, ElementType.eleD.imageName);
        spriteImages.put(ElementType.eleE.code, ElementType.eleE.imageName);
        spriteImages.put(ElementType.eleF.code, ElementType.eleF.imageName);

        spriteImages.put(ElementType.seed.code, "element/imgSeed");
        spriteImages.put(IceTile.tileImage, "element/imgTile");
        spriteImages.put("genTile", TileType.tileGen.imageName);
        spriteImages.put("frozen", FrozenType.frozen.imageName);
        spriteImages.put("barrier", ElementType.barrier.imageName);
        spriteImages.put("dropableBarrier", ElementType.dropableBarrier.imageName);
        spriteImages.put(ElementType.hardDropableBarrier.code, ElementType.hardDropableBarrier.imageName);

        spriteImages.put(PassConditionType.freeBind.type, "element/imgBind");
        spriteImages.put(PassConditionType.bringDown.type, "element/imgGoal");
    }

    /**
     * Maps a code to its short name. Only eleA through eleF are listed among plain elements, so
     * get returns null for any other element code.
     */
    static public final HashMap<Object, Object> codeNames = new HashMap<>();

    static {
        // Each plain element code maps to itself.
        codeNames.put(ElementType.eleA.code, ElementType.eleA.code);
        codeNames.put(ElementType.eleB.code, ElementType.eleB.code);
        codeNames.put(ElementType.eleC.code, ElementType.eleC.code);
        codeNames.put(ElementType.eleD.code, ElementType.eleD.code);
        codeNames.put(ElementType.eleE.code, ElementType.eleE.code);
        codeNames.put(ElementType.eleF.code, ElementType.eleF.code);

        codeNames.put(ElementType.seed.code, "seed");
        codeNames.put(IceTile.tileImage, "tile");
        codeNames.put("genTile", "genTile");
        codeNames.put("frozen", "frozen");
        codeNames.put("barrier", "barrier");
        codeNames.put("dropableBarrier", "dropableBarrier");
        codeNames.put(ElementType.hardDropableBarrier.code, "hardDropableBarrier");
        // Pass conditions get short names: freeBind becomes "bind", findMaps becomes "map" and
        // bringDown becomes "goal".
        codeNames.put(PassConditionType.freeBind.type, "bind");
        codeNames.put(PassConditionType.findMaps.type, "map");
        codeNames.put(PassConditionType.bringDown.type, "goal");
    }

    /**
     * Looks the code up in spriteImages and passes the resulting name to UiHelper.loadImage. For
     * example, loadImage("frozen") passes FrozenType.frozen.imageName. An unknown code passes
     * null, and a non-String value would fail the cast with ClassCastException.
     */
    static public Image loadImage(String code) {
        return UiHelper.loadImage((String) spriteImages.get(code));
    }
}
