/*
 * A plain data holder with a getter and setter for each field and a toString. Every field is a
 * boxed Integer or a String, so any value never set stays null.
 */
package com.lorrolix.restful.entity;

/**
 * A room's building progress in the game server's BuildRoom table.
 */
public class BuildRoom {
	/**
	 * Boxed, so an id that has not been assigned reads as null rather than 0.
	 */
	private Integer id;
	private Integer userId;
	private String roomName;
	/**
	 * Both step fields are kept as raw text; nothing here parses them or relates one to the other.
	 */
	private String historySteps;
	private String currentSteps;
	/**
	 * Text only; no date parsing or format check happens here.
	 */
	private String lastModified;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public void setHistorySteps(String historySteps) {
		this.historySteps = historySteps;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public void setCurrentSteps(String currentSteps) {
		this.currentSteps = currentSteps;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public String toString() {
		// Prints all six fields in declaration order; null fields print as "null".
		return "BuildRoom{id=" + id + ", userId=" + userId + ", roomName=" + roomName + ", historySteps=" + historySteps + ", currentSteps=" + currentSteps + ", lastModified=" + lastModified + "}";
	}
}
