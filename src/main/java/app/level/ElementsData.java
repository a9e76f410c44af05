package app.level;

import com.lorrolix.match3.core.entity.GridCell;
import com.lorrolix.match3.core.entity.StartPoint;

import java.util.ArrayList;

/**
 * The board's entry points (START) and goal exits (END) from the points layer.
 */
public final class ElementsData {
	public final ArrayList<StartPoint> starts;
	public final ArrayList<GridCell> ends;

	public ElementsData(int capacity) {
		this.starts = new ArrayList<StartPoint>(capacity);
		this.ends = new ArrayList<GridCell>(capacity);
	}

	/**
	 * The entry point on this cell, or null.
	 */
	public StartPoint findPoint(int x, int y) {
		for (StartPoint p : starts) {
			if (p.x == x && p.y == y) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The entry points in column x, in the order they were read.
	 */
	public ArrayList<StartPoint> findInColumn(int x) {
		ArrayList<StartPoint> list = new ArrayList<StartPoint>();
		for (StartPoint p : starts) {
			if (p.x == x) {
				list.add(p);
			}
		}
		return list;
	}
}
