package level;

import java.io.Serializable;
import java.util.List;

/**
 * 关卡目标数据: one goal of a level's pass condition ("A:20" -> code A, count 20).
 * A sequence goal keeps its ordered items in subTargets.
 */
public class TargetData implements Serializable {
	public int id;

	public String name;

	public String code;

	public int count;

	public int targetCount;

	public int maxCount;

	public int doneCount;

	public int value;

	public List<TargetData> subTargets;

	public TargetData(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.code = name;
		this.count = count;
		this.targetCount = count;
		this.maxCount = count;
		this.value = count;
	}

	@Override
	public String toString() {
		return "TD(" + id + "," + name + "," + count + ")";
	}
}
