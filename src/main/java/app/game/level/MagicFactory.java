/*
 * Maps a MagicType to a new magic object, which ElementFactory links onto an element. Each listed
 * type gets a fresh instance of its own class. The four direct types share DirectMagic, which
 * receives the exact type, and any unlisted type yields null.
 */
package app.game.level;

import com.lorrolix.match3.core.enums.MagicType;

import app.board.ElementBase;

import magic.BigCrossMagic;
import magic.ClearMagic;
import magic.CrossMagic;
import magic.DirectMagic;
import magic.GridMagic;
import magic.HorizontalMagic;
import magic.VerticalMagic;
import magic.XCrossMagic;

/**
 * 创建Magic的工厂类。
 */
public final class MagicFactory {
    /**
     * 创建魔力。
     *
     * @param magicType 魔力的类型。
     * @return 魔力，未知类型时返回null。
     */
    public static ElementBase createMagic(MagicType magicType) {
        ElementBase magic = null;
        // A null magicType here would throw NullPointerException, but ElementFactory calls this
        // only with a non-null type.
        switch (magicType) {
            case horizontal:
                magic = new HorizontalMagic();
                break;
            case vertical:
                magic = new VerticalMagic();
                break;
            case cross:
                magic = new CrossMagic();
                break;
            case grid:
                magic = new GridMagic();
                break;
            case bigCross:
                magic = new BigCrossMagic();
                break;
            case clear:
                magic = new ClearMagic();
                break;
            case xCross:
                magic = new XCrossMagic();
                break;
            case directLT:
            case directRT:
            case directLB:
            case directRB:
                magic = new DirectMagic(magicType);
                break;
            // Unlisted types return null, and ElementFactory stores that null in the element's
            // links.
            default:
                break;
        }
        return magic;
    }
}
