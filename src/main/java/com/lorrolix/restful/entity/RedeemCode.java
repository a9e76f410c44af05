/*
 * A plain data holder with a getter and setter for each field and a toString. Setters store values
 * as given, with no range or format checks.
 */
package com.lorrolix.restful.entity;

/**
 * A redeem code in the game server's RedeemCode table (times are "yyyy-MM-dd HH:mm:ss").
 */
public class RedeemCode {
	private Integer id;
	private Integer coin;
	/**
	 * valid and isPublic are Integers, not booleans; this class gives their values no meaning.
	 */
	private Integer valid;
	private Integer isPublic;
	/**
	 * The time fields are stored as strings; nothing here parses or compares them.
	 */
	private String startTime;
	private String endTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getValid() {
		return valid;
	}

	public void setValid(Integer valid) {
		this.valid = valid;
	}

	public Integer getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Integer isPublic) {
		this.isPublic = isPublic;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		// Prints all six fields in declaration order, with nulls shown as "null".
		return "RedeemCode{id=" + id + ", coin=" + coin + ", valid=" + valid + ", isPublic=" + isPublic + ", startTime=" + startTime + ", endTime=" + endTime + "}";
	}
}
