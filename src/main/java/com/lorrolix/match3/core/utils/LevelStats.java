/*
 * Counts, over the whole map definition, how many cells hold what a pass condition needs cleared.
 * The condition name picks both the layer and the accepted codes: the ice tile image, frozen,
 * barrier, dropableBarrier, the find-maps type or the free-bind type. Any other name counts the
 * cells in the elements layer whose value equals the name itself.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.entities.TiledMapDefinition;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.FrozenType;
import com.lorrolix.match3.core.enums.PassConditionType;
import com.lorrolix.match3.core.enums.TileType;

import app.board.IceTile;

import java.util.HashSet;
import java.util.Set;

/**
 * 关卡统计工具类
 */
public final class LevelStats {

	/** 统计某种过关条件需要摧毁元素的个数 */
	public static int countElements(String elementName, TiledMapDefinition definition) {
		int count = 0;
		int x, y;
		String v;
		String t1, t2, t3;

		GridPoint2 pt = new GridPoint2();
		int w = definition.getSizeX();
		int h = definition.getSizeY();
		// 统计冰块层个数
		if (IceTile.tileImage.equals(elementName)) {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					t1 = definition.getLayerValue(x, y, "tiles");
					t2 = definition.getLayerValue(x, y, "tiles2");
					t3 = definition.getLayerValue(x, y, "tiles3");

					if (t1 != null && TileType.tile1.code.equals(t1)) {
						count++;
					}
					if (t2 != null && TileType.tile2.code.equals(t2)) {
						count++;
					}
					if (t3 != null && TileType.tile3.code.equals(t3)) {
						count++;
					}
				}
			}
		} else if ("frozen".equals(elementName)) {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "frozens");
					if (v != null) {
						// Only the four listed frozen codes count; any other value in the frozens
						// layer is ignored.
						if (v.equals(FrozenType.frozen.code) || v.equals(FrozenType.frozen2.code)
								|| v.equals(FrozenType.frozen3.code) || v.equals(FrozenType.frozen4.code)) {
							count++;
						}
					}
				}
			}
		} else if ("barrier".equals(elementName)) {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "elements");
					if (v != null) {
						if (v.equals(ElementType.barrier.code) || v.equals(ElementType.barrierTwo.code) ||
								v.equals(ElementType.barrierThree.code) || v.equals(ElementType.barrierFour.code)) {
							count++;
						}
					}
				}
			}
		} else if ("dropableBarrier".equals(elementName)) {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "elements");
					if (v != null) {
						if (v.equals(ElementType.dropableBarrier.code) || v.equals(ElementType.dropableBarrierTwo.code) ||
								v.equals(ElementType.dropableBarrierThree.code)) {
							count++;
						}
					}
				}
			}
		} else if (PassConditionType.findMaps.type.equals(elementName)) {
			// Counts distinct non-empty values in the numbers layer rather than cells, so three
			// cells all holding the same number give 1.
			Set<String> set = new HashSet<String>();
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "numbers");
					if (v != null && !"".equals(v)) {
						set.add(v);
					}
				}
			}
			count = set.size();
		} else if (PassConditionType.freeBind.type.equals(elementName)) {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "binds");
					// Only the values t and s in the binds layer count.
					if (v != null && (v.equals("t") || v.equals("s"))) {
						count++;
					}
				}
			}
		} else {
			for (y = 0; y < h; y++) {
				for (x = 0; x < w; x++) {
					v = definition.getLayerValue(x, y, "elements");
					if (v != null) {
						// Fallback: the name itself is used as the element code.
						if (v.equals(elementName)) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

}
