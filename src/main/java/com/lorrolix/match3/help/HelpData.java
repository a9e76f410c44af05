/*
 * Holds a level's ordered help steps, filled by Gson from a help JSON file in Helper.
 */
package com.lorrolix.match3.help;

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
		return "HelpData [steps=" + Arrays.toString(steps) + "]";
	}

}
