/*
 * Holds the ordered array of help steps for one level, which Helper builds from a help JSON file;
 * toString prints each step through Arrays.toString.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

public class HelpData {
	private HelpStep[] steps;

	public HelpStep[] getSteps() {
		return steps;
	}

	public void setSteps(HelpStep[] steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HelpData [steps=");
		builder.append(Arrays.toString(steps));
		builder.append("]");
		return builder.toString();
	}

}
