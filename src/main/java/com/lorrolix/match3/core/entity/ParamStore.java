package com.lorrolix.match3.core.entity;

import java.util.HashMap;

// 参数存储
public final class ParamStore {
	/**
	 * 参数存储空间，可以存储参数值
	 */
	public final HashMap params = new HashMap();
}
