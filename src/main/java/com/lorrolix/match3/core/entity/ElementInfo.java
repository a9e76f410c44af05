/*
 * Plain holder of three public string fields: key, label and value.
 */
package com.lorrolix.match3.core.entity;

public final class ElementInfo {
	public String key;

	public String label;

	public String value;
}
