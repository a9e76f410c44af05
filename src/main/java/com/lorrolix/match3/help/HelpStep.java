/*
 * Bean for one help step: a name and the path of the UI layout that HelpLayer loads for it.
 */
package com.lorrolix.match3.help;

public class HelpStep {

	String name;
	String uiPath;

	public String getName() {
		return name;
	}

	public String getUiPath() {
		return uiPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUiPath(String uiPath) {
		this.uiPath = uiPath;
	}

	@Override
	public String toString() {
		return "HelpStep{" + "name='" + name + '\'' +
				", uiPath='" + uiPath + '\'' +
				'}';
	}
}
