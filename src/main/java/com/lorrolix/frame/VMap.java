/*
 * HashMap with a chainable set that puts and returns this.
 */
package com.lorrolix.frame;

import java.util.HashMap;

public class VMap<K,V> extends HashMap<K, V>{
	public VMap<K,V> set(K key,V value){
		super.put(key, value);
		return this;
	}
}
