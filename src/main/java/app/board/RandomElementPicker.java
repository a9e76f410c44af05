/*
 * Picks one element type at random from eleA to eleE, keeping only those the level data gives a
 * positive chance.
 */
package app.board;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.ElementType;

import java.util.Map;

public final class RandomElementPicker {
    public LevelBoard model;
    public GameElement cell;

    public ElementType fixedType;

    public final ElementType randomElement() {
        Array<ElementType> randomTypes = new Array<ElementType>();
        Map<String, Integer> elementChance = this.model.levelData.getElementChance();

        // A type qualifies only if its code maps to a non-null value above zero. The value is not
        // a weight, so chances of 5 and 1 for eleA and eleB give each a 1-in-2 pick.
        if (elementChance.get(ElementType.eleA.code) != null && elementChance.get(ElementType.eleA.code) > 0) {
            randomTypes.add(ElementType.eleA);
        }

        if (elementChance.get(ElementType.eleB.code) != null && elementChance.get(ElementType.eleB.code) > 0) {
            randomTypes.add(ElementType.eleB);
        }

        if (elementChance.get(ElementType.eleC.code) != null && elementChance.get(ElementType.eleC.code) > 0) {
            randomTypes.add(ElementType.eleC);
        }

        if (elementChance.get(ElementType.eleD.code) != null && elementChance.get(ElementType.eleD.code) > 0) {
            randomTypes.add(ElementType.eleD);
        }

        if (elementChance.get(ElementType.eleE.code) != null && elementChance.get(ElementType.eleE.code) > 0) {
            randomTypes.add(ElementType.eleE);
        }

        // libGDX Array.random returns null when the array is empty, which happens when no listed
        // type has a positive chance.
        return randomTypes.random();
    }
}
