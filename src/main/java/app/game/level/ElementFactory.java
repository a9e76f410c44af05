/*
 * Builds board elements from a cell's string metadata. createElement first resolves the element
 * type through randomElementType, which may draw a weighted random code through pickWeightedKey
 * using the level's two chance maps. It then parses the optional attachments, builds the element
 * subclass for the type or takes a pooled SpecialElement, and calls initRenderer. Finally it wires
 * each attachment into its own slot on the element. The attachments read element.level, so the
 * level must already be set at that point. All methods are static and keep no state between calls.
 */
package app.game.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.FrozenType;
import com.lorrolix.match3.core.enums.LockType;
import com.lorrolix.match3.core.enums.MagicType;
import com.lorrolix.match3.core.enums.SwitchType;

import app.board.BindElement;
import app.board.ElementBase;
import app.board.FrozenTile;
import app.board.GameElement;
import app.board.HardLock;
import app.board.Lock2;
import app.board.RandomElementPicker;
import app.board.Switch;

import app.element.BarrierElement;
import app.element.BarrierProducer;
import app.element.BeehiveElement;
import app.element.BringDownElement;
import app.element.DevourerElement;
import app.element.DropableBarrierElement;
import app.element.FlagElement;
import app.element.GeneratorElement;
import app.element.GoalMarkElement;
import app.element.HardDropableBarrierElement;
import app.element.HurtableElement;
import app.element.InvisibleElement;
import app.element.InvisibleElement2;
import app.element.MagicCollectorElement;
import app.element.MilkElement;
import app.element.SpecialElement;
import app.element.TileGeneratorElement;
import app.element.TypeBarrierElement;
import app.element.UnionBarrierElement;
import app.element.UnstackableElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import game.board.BoardView;

/**
 * 游戏元素的工厂。
 */
public final class ElementFactory {
    /**
     * 创建游戏对象。
     * @param x 设置的格子位置。
     * @param y 设置的格子位置。
     * @param meta 元数据。
     * @param boardView 游戏元素所属的视图。
     * @return 创建的元素，类型为空时返回null。
     */
    public static GameElement createElement(int x, int y, Map<String, String> meta, BoardView boardView) {
        // The first map supplies the weights for fully random cells and the second supplies the
        // weights for random-barrier cells.
        Map<String, Integer> elementChance = boardView.board.levelData.getElementChance();
        Map<String, Integer> otherElementChance = boardView.board.levelData.getOtherElementChance();
        // 创建类型
        ElementType elementType = randomElementType(meta.get("elements"), elementChance, otherElementChance);
        // A null type, for example from the empty placeholder code, ends creation before any
        // attachment is parsed.
        if (elementType == null) {
            return null;
        }

        // 解析附加属性。
        MagicType magicType = null;
        LockType lockType = null;
        FrozenType frozenType = null;
        SwitchType switchType = null;
        RandomElementPicker elementPicker = null;
        HardLock hardLock = null;
        BindElement bindElement = null;
        // Each optional attribute stays null unless its meta key is present, and each enum lookup
        // receives the raw code string.
        String value = meta.get("magics");
        if (value != null) {
            magicType = MagicType.getMaigcType(value);
        }
        value = meta.get("locks");
        if (value != null) {
            lockType = LockType.getLockType(value);
        }
        value = meta.get("frozens");
        if (value != null) {
            frozenType = FrozenType.getFrozenType(value);
        }

        value = meta.get("switchs");
        if (value != null) {
            switchType = SwitchType.getSwitchType(value);
        }

        value = meta.get("dynamics");
        // Only the exact code "u" creates a random picker; any other value is ignored.
        if (value != null && value.equals("u")) {
            elementPicker = new RandomElementPicker();
        }

        value = meta.get("hardLocks");
        // Only the exact code "r" creates a hard lock; any other value is ignored.
        if (value != null && value.equals("r")) {
            hardLock = new HardLock();
        }

        // numbers serves two uses: it is the bind count here and the producer count for barrier
        // producers below.
        String numbers = meta.get("numbers");
        value = meta.get("binds");
        // A bind needs both binds and numbers. "s" builds a BindElement with false and "t" builds
        // one with true; any other code builds none. numbers is parsed before the code is checked,
        // so a non-numeric value throws NumberFormatException even when the code is unknown.
        if (value != null) {
            if (numbers != null) {
                int number = Integer.parseInt(numbers);
                if (value.equals("s")) {
                    bindElement = new BindElement(false, number);
                } else if (value.equals("t")) {
                    bindElement = new BindElement(true, number);
                }
            }
        }

        GameElement element = null;
        // Several enum constants can share one element class, and the constant itself is passed to
        // that class's constructor.
        switch (elementType) {
            case barrier:
            case barrierTwo:
            case barrierThree:
            case barrierFour:
                element = new BarrierElement(x, y, elementType, boardView);
                break;
            case barrierA:
            case barrierB:
            case barrierC:
            case barrierD:
            case barrierE:
                element = new TypeBarrierElement(x, y, elementType, boardView);
                break;
            case barrierProducerA:
            case barrierProducerB:
            case barrierProducerC:
            case barrierProducerD:
            case barrierProducerE:
            case randomBarrierProducer:
                // Producers require a numeric numbers entry; a missing or non-numeric entry makes
                // parseInt throw NumberFormatException.
                int number = Integer.parseInt(meta.get("numbers"));
                element = new BarrierProducer(x, y, number, elementType, boardView);
                break;
            case dropableBarrier:
            case dropableBarrierTwo:
            case dropableBarrierThree:
                element = new DropableBarrierElement(x, y, elementType, boardView);
                break;
            case hardDropableBarrier:
                element = new HardDropableBarrierElement(x, y, elementType, boardView);
                break;
            case seed:
                element = new MilkElement(x, y, elementType, boardView);
                break;
            case blank:
                element = new InvisibleElement(x, y, elementType, boardView);
                break;
            case space:
                element = new GoalMarkElement(x, y, elementType, boardView);
                break;
            case generator:
                element = new GeneratorElement(x, y, elementType, boardView);
                break;
            case dropableBlank:
                element = new InvisibleElement2(x, y, elementType, boardView);
                break;
            case goal:
                element = new BringDownElement(x, y, elementType, boardView);
                break;
            case tileGenerator:
                element = new TileGeneratorElement(x, y, elementType, boardView);
                break;
            case devourer:
            case devourerTwo:
                element = new DevourerElement(x, y, elementType, boardView);
                break;
            case ghost:
                element = new HurtableElement(x, y, elementType, boardView);
                break;
            case magicCollecter0:
            case magicCollecter1:
            case magicCollecter2:
            case magicCollecter3:
                element = new MagicCollectorElement(x, y, elementType, boardView);
                break;
            case beehive:
                element = new BeehiveElement(x, y, elementType, boardView);
                break;
            case unionBarrierOff:
            case unionBarrierWillOn:
            case unionBarrierOn:
                element = new UnionBarrierElement(x, y, elementType, boardView);
                break;
            case jumpXCross:
                element = new FlagElement(x, y, elementType, boardView);
                break;
            case jumpXCrossPos:
                element = new UnstackableElement(x, y, elementType, boardView);
                break;
            default:
                // 其它元素从对象池中获取。
                element = Pools.obtain(SpecialElement.class);
                element.elementType = elementType;
                element.bindLevel(boardView);
                element.posX = x;
                element.posY = y;
                element.setPosition(x * 98.0F, y * 98.0F);
                break;
        }

        // Called once for every branch, after the type and position are set and before any
        // attachment is wired.
        element.initRenderer();

        // The same magic object goes into both the upper and the side link. If MagicFactory
        // returns null for a type it does not list, null is stored in both.
        if (magicType != null) {
            ElementBase magic = MagicFactory.createMagic(magicType);
            element.setUpperLink(magic);
            element.setSideLink(magic);
        }
        // Each attachment gets back-references to the element and its board view, then fills its
        // own slot: lock in overlay, hard lock in mark, frozen tile in frame, switch in animation,
        // picker in sprite and bind in counter.
        if (lockType != null) {
            Lock2 lock2 = new Lock2(lockType);
            lock2.cell = element;
            lock2.board = element.level;
            element.overlay = lock2;
        }
        if (hardLock != null) {
            hardLock.cell = element;
            hardLock.board = element.level;
            element.mark = hardLock;
        }
        if (frozenType != null) {
            FrozenTile frozenTile = new FrozenTile(frozenType);
            frozenTile.cell = element;
            frozenTile.board = element.level;
            // The frozen tile also holds the board model, reached through element.level.board.
            frozenTile.context = element.level.board;
            element.frame = frozenTile;
        }

        if (switchType != null) {
            Switch mySwitch = new Switch(switchType);
            mySwitch.element = element;
            mySwitch.boardView = element.level;
            element.animation = mySwitch;
        }
        if (elementPicker != null) {
            elementPicker.cell = element;
            elementPicker.model = element.level.board;
            // The picker fixes its type once, at creation, by calling its own randomElement after
            // cell and model have been assigned.
            elementPicker.fixedType = elementPicker.randomElement();
            element.sprite = elementPicker;
        }
        if (bindElement != null) {
            bindElement.element = element;
            bindElement.boardView = element.level;
            bindElement.levelBoard = element.level.board;
            element.counter = bindElement;
        }

        // Blank and dropable-blank cells get no ElementListener, so touches on them make no
        // drop-controller calls through that listener.
        if (element.elementType != ElementType.blank && element.elementType != ElementType.dropableBlank) {
            element.addListener(new ElementListener(element));
        }

        return element;
    }

    /**
     * 得到随机的游戏元素类型。
     *
     * @param elementsCode 预设的类型。
     * @param meta         默认的配置。
     * @param otherMeta    其它的配置。
     * @return 返回随机出来的配置。
     */
    public static ElementType randomElementType(String elementsCode, Map<String, Integer> meta, Map<String, Integer> otherMeta) {
        // 空占位符表示没有元素。
        if (ElementType.nullHolder.code.equals(elementsCode)) {
            // The check compares against the constant's code. A null elementsCode therefore fails
            // all three checks and is passed on to getElementType.
            return null;
        }

        // 如果是全部随机，那么在全部的地方进行随机。
        if (ElementType.randomAll.code.equals(elementsCode)) {
            // randomAll draws from the main chance map by weight; for example, {a=1, b=3} yields b
            // three times in four.
            String key = pickWeightedKey(meta);
            return ElementType.getElementType(key);
        }

        if (ElementType.randomBarrier.code.equals(elementsCode)) {
            // randomBarrier limits the draw to the five typed barriers. A barrier without an entry
            // in the secondary map can never be chosen, and the stored weights are used unchanged.
            ArrayList<String> barriers = new ArrayList<>();
            barriers.add(ElementType.barrierA.code);
            barriers.add(ElementType.barrierB.code);
            barriers.add(ElementType.barrierC.code);
            barriers.add(ElementType.barrierD.code);
            barriers.add(ElementType.barrierE.code);
            HashMap<String, Integer> myRandomBarriers = new HashMap<>();
            for (String code : barriers) {
                if (otherMeta.get(code) != null) {
                    myRandomBarriers.put(code, otherMeta.get(code));
                }
            }
            String key = pickWeightedKey(myRandomBarriers);
            return ElementType.getElementType(key);
        }
        // Any other code names a fixed type and is looked up directly.
        return ElementType.getElementType(elementsCode);
    }

    /**
     * 根据权重随机出结果的键。
     *
     * @param thresholds 各键的权重。
     */
    public static String pickWeightedKey(Map<String, Integer> thresholds) {
        // randomKey collects the sum of the positive weights, which is the exclusive upper bound
        // of the draw.
        int randomKey = 0;
        ArrayList<String> keys = new ArrayList<>();

        HashMap<String, Integer> myMap = new HashMap<>();
        // 只保留权重为正的项。
        for (String key : thresholds.keySet()) {
            Integer integer = thresholds.get(key);
            // Weights of zero or below are skipped. A null weight throws NullPointerException when
            // it is unboxed.
            if (integer <= 0) {
                continue;
            }
            randomKey += integer;
            myMap.put(key, integer);
            keys.add(key);
        }
        // Sorting makes the running-sum table independent of HashMap iteration order, so a given
        // draw value always maps to the same key.
        Collections.sort(keys);
        int[] weights = new int[keys.size()];
        // weights holds running sums; for example, {a=2, b=5, c=3} becomes [2, 7, 10].
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i == 0) {
                weights[i] = myMap.get(key);
            } else {
                weights[i] = myMap.get(key) + weights[i - 1];
            }
        }
        // Draws from 0 to total minus 1 inclusive. With [2, 7, 10], draws 0 to 1 give a, 2 to 6
        // give b, and 7 to 9 give c. If no weight is positive, the total is 0 and this call throws
        // on the empty range.
        int next = MathUtils.random(0, randomKey - 1);
        // keyIndex表示命中的key。
        int keyIndex = 0;
        for (int i = 0; i < keys.size(); i++) {
            if (next < weights[i]) {
                keyIndex = i;
                break;
            }
        }
        return keys.get(keyIndex);
    }
}
