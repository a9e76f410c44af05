/*
 * A name/value pair with an id, held as plain fields with a getter and setter each and a toString.
 */
package com.lorrolix.restful.entity;

/**
 * One setting (name, value) in the game server's RemoteConfig table.
 */
public class RemoteConfig {
	private Integer id;
	private String name;
	private String value;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Values are always held as strings; converting them to numbers or flags is left to the
	 * caller.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "RemoteConfig{id=" + id + ", name=" + name + ", value=" + value + "}";
	}
}
