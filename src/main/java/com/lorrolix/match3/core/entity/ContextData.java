/*
 * Holds one public, untyped Map field, null until assigned.
 */
package com.lorrolix.match3.core.entity;

import java.util.Map;

public final class ContextData {
	/**
	 * 数据区
	 */
	public Map data;
}
