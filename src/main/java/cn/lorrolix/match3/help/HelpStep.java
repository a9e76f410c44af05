/*
 * A plain data holder for one help step: its name and the path of the UI XML shown for it.
 */
package cn.lorrolix.match3.help;

public class HelpStep {
	/**
	 * 步骤名称
	 */
	public String name;

	/**
	 * 该步骤对应UI的xml文件路径
	 */
	public String uiPath;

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
		// Both fields are quoted in the output, and null fields appear as null.
		return "HelpStep{" + "name='" + name + '\'' + ", uiPath='" + uiPath + '\'' + '}';
	}
}
