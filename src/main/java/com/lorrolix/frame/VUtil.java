/*
 * Typed reads from a String-to-Object context map: a missing key or null value gives the default,
 * and anything else is converted from its toString text.
 */
package com.lorrolix.frame;

import java.util.Map;

public class VUtil {
	/**
	 * Any text but true, ignoring case, gives false; an Integer 1 reads as false.
	 */
	public static boolean getBooleanValue(Map<String,Object> contextMap,String key,boolean detultValue) {
		Object valueObj = contextMap.get(key);
		return valueObj!=null? Boolean.parseBoolean(valueObj.toString()) : detultValue;
	}
	
	public static float getFloatValue(Map<String,Object> contextMap,String key,float detultValue) {
		Object valueObj = contextMap.get(key);
		return valueObj!=null? Float.parseFloat(valueObj.toString()) : detultValue;
	}
	
	public static int getIntValue(Map<String,Object> contextMap,String key,int detultValue) {
		Object valueObj = contextMap.get(key);
		return valueObj!=null? Integer.parseInt(valueObj.toString()) : detultValue;
	}
	
	/**
	 * Unchecked cast: a value of another type fails only where the caller uses the result.
	 */
	public static <T> T getObjectValue(Map<String,Object> contextMap,String key,T detultValue,Class<T> clz) {
		Object valueObj = contextMap.get(key);
		return valueObj!=null? (T)valueObj : detultValue;
	}
	
	public static String getStringValue(Map<String,Object> contextMap,String key,String detultValue) {
		Object valueObj = contextMap.get(key);
		return valueObj!=null? valueObj.toString() : detultValue;
	}
	
	
}
