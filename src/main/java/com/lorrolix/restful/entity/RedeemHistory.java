package com.lorrolix.restful.entity;

/**
 * A user's use of a public redeem code, in the game server's RedeemHistory table.
 */
public class RedeemHistory {
	private Integer id;
	private Integer redeemId;
	private Integer userId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRedeemId() {
		return redeemId;
	}

	public void setRedeemId(Integer redeemId) {
		this.redeemId = redeemId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "RedeemHistory{id=" + id + ", redeemId=" + redeemId + ", userId=" + userId + "}";
	}
}
