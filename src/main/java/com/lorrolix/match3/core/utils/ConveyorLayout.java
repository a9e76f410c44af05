/*
 * Maps each conveyor cell of a board region to the cell its content moves to, read from the
 * level's conveyor layers. A directional cell points to its neighbour in the arrow's direction,
 * and a THROUGH cell points to the cell whose end marker matches its start marker. Each chain that
 * no cell feeds is then closed into a loop by mapping its last cell back to its head. The result
 * is published as conveyorMap.data.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.match3.core.entity.ContextData;
import com.lorrolix.match3.core.entity.MoveDirection;

import app.board.LevelBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 传送带布局
 */
public final class ConveyorLayout {

	public final LevelBoard level;
	/**
	 * minX is inclusive and maxX and maxY are exclusive, matching the scan loops; minY is used
	 * only during construction and is not kept.
	 */
	public final int maxY, minX, maxX;

	/** 棋盘中传送带的布局 */
	public ContextData conveyorMap;

	public ConveyorLayout(LevelBoard level, int minX, int maxX, int minY, int maxY) {
		super();
		this.level = level;
		this.minX = minX;
		this.maxX = maxX;
		this.maxY = maxY;


		int x, y;
		String conv;
		// 传送带格子与其目标格子的对应关系
		HashMap<GridPoint2, MoveDirection> convMap = new HashMap<GridPoint2, MoveDirection>();
		for (y = minY; y < maxY; y++) {
			for (x = minX; x < maxX; x++) {
				conv = level.levelData.getLayerValue(x, y, "conveyors");
				if (conv != null) {

					// 1.向上传送
					if ("UP".equals(conv) || "B_UP".equals(conv)) {
						String s = level.levelData.getLayerValue(x, y + 1, "conveyors");
						// A link is recorded only when the neighbour is inside the region and is
						// itself a conveyor cell, so UP at (2,0) with a conveyor at (2,1) gives
						// (2,0) -> (2,1); each direction also accepts its B_ prefixed value.
						if ((y + 1) < maxY && s != null) {
							convMap.put(new GridPoint2(x, y),
									new MoveDirection(new GridPoint2(x, y + 1), conv));
						}
					}
					// 2.向下传送
					else if ("DOWN".equals(conv) || "B_DOWN".equals(conv)) {
						String s = level.levelData.getLayerValue(x, y - 1, "conveyors");
						if ((y - 1) >= minY && s != null) {
							convMap.put(new GridPoint2(x, y),
									new MoveDirection(new GridPoint2(x, y - 1), conv));
						}
					}
					// 3.向左传送
					else if ("LEFT".equals(conv) || "B_LEFT".equals(conv)) {
						String s = level.levelData.getLayerValue(x - 1, y, "conveyors");
						if ((x - 1) >= minX && s != null) {
							convMap.put(new GridPoint2(x, y),
									new MoveDirection(new GridPoint2(x - 1, y), conv));
						}
					}
					// 4.向右传送
					else if ("RIGHT".equals(conv) || "B_RIGHT".equals(conv)) {
						String s = level.levelData.getLayerValue(x + 1, y, "conveyors");
						if ((x + 1) < maxX && s != null) {
							convMap.put(new GridPoint2(x, y),
									new MoveDirection(new GridPoint2(x + 1, y), conv));
						}
					}
					// 5.直线穿过
					else if ("THROUGH".equals(conv) || "B_THROUGH".equals(conv)) {
						String starts = level.levelData.getLayerValue(x, y, "conveyorStarts");
						GridPoint2 ends = null;
						// 直线进入终点
						find_ends: for (int j = minY; j < maxY; j++) {
							for (int i = minX; i < maxX; i++) {
								String t = level.levelData.getLayerValue(i, j, "conveyorEnds");
								if (t != null && t.equals(starts)) {
									ends = new GridPoint2(i, j);
									break find_ends;
								}
							}
						}
						if (ends != null) {
							convMap.put(new GridPoint2(x, y),
									new MoveDirection(new GridPoint2(ends.x, ends.y), conv));
						}
					}
				}
			}
		}

		// 链接传送带
		List<GridPoint2[]> links = new ArrayList<GridPoint2[]>();
		Set<GridPoint2> pts = convMap.keySet();
		for (GridPoint2 pt : pts) {
			int px = pt.x;
			int py = pt.y;
			// 检查是否有其他格子传送到pt
			boolean linked = true;
			MoveDirection d = null;
			for (GridPoint2 k : convMap.keySet()) {
				d = convMap.get(k);
				if (d != null && d.point != null && d.point.x == px && d.point.y == py) {
					linked = false;
					break;
				}
			}
			if (linked) {
				d = convMap.get(pt);
				GridPoint2 l = null;
				// Follows targets until a cell has no entry, so l ends on the chain's last cell:
				// (2,0)->(2,1)->(2,2) gives l = (2,2).
				while (d != null && d.point != null) {
					int dx = d.point.x, dy = d.point.y;
					if (!(dx < minX || dx >= maxX || dy < minY || dy >= maxY)) {
						GridPoint2 next = d.point;
						d = convMap.get(next);
						l = next;
					} else {
						break;
					}
				}
				links.add(new GridPoint2[] { pt, l });
			}
		}
		// Heads are collected before the map changes, because adding keys while iterating keySet
		// would fail; each last cell then points back to its head, tagged with that last cell's
		// own conveyor value.
		if (links.size() > 0) {
			for (GridPoint2[] l : links) {
				int px = l[0].x;
				int py = l[0].y;
				GridPoint2 end = l[l.length - 1];
				String conv2 = level.levelData.getLayerValue(end.x, end.y, "conveyors");
				convMap.put(new GridPoint2(end.x, end.y), new MoveDirection(new GridPoint2(px, py), conv2));
			}
		}

		conveyorMap = new ContextData();
		conveyorMap.data = convMap;
	}

}
