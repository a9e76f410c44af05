/*
 * A plain data holder for one player, with nineteen fields, a getter and setter for each, and a
 * toString that prints them all. Numbers are boxed Integers and times are strings, so unset values
 * are null rather than 0, and no setter validates or relates one field to another.
 */
package com.lorrolix.restful.entity;

/**
 * A player's row in the game server's SocializeUser table.
 */
public class SocializeUser {
	private Integer id;
	/**
	 * Two separate strings; nothing here ties channalUserId and channalCode together.
	 */
	private String channalUserId;
	private String channalCode;
	private String username;
	private String displayName;
	/**
	 * passLevel and challengeLevel are independent counters with no ordering enforced here.
	 */
	private Integer passLevel;
	private Integer challengeLevel;
	/**
	 * coin, star and savingCoin accept any Integer, including negative or null.
	 */
	private Integer coin;
	private Integer star;
	private Integer savingCoin;
	private String headPicFileName;
	/**
	 * removeAd, crack and vip are Integers whose values this class does not interpret.
	 */
	private Integer removeAd;
	private Integer crack;
	/**
	 * Held as text; no time parsing happens here.
	 */
	private String onlineTime;
	/**
	 * succTimes, failTimes and totalTimes are set independently; nothing keeps totalTimes equal to
	 * the sum of the other two.
	 */
	private Integer succTimes;
	private Integer failTimes;
	private Integer totalTimes;
	/**
	 * Stored as an opaque string; its contents are not parsed here.
	 */
	private String boosterInfo;
	private Integer vip;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public Integer getCoin() {
		return coin;
	}

	/**
	 * Stores the value as given; nothing here adds to or checks the previous amount.
	 */
	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public Integer getRemoveAd() {
		return removeAd;
	}

	public void setRemoveAd(Integer removeAd) {
		this.removeAd = removeAd;
	}

	public Integer getCrack() {
		return crack;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public Integer getSuccTimes() {
		return succTimes;
	}

	public void setSuccTimes(Integer succTimes) {
		this.succTimes = succTimes;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Prints all nineteen fields in declaration order, with nulls shown as "null".
		return "SocializeUser{id=" + id + ", channalUserId=" + channalUserId + ", channalCode=" + channalCode + ", username=" + username + ", displayName=" + displayName + ", passLevel=" + passLevel + ", challengeLevel=" + challengeLevel + ", coin=" + coin + ", star=" + star + ", savingCoin=" + savingCoin + ", headPicFileName=" + headPicFileName + ", removeAd=" + removeAd + ", crack=" + crack + ", onlineTime=" + onlineTime + ", succTimes=" + succTimes + ", failTimes=" + failTimes + ", totalTimes=" + totalTimes + ", boosterInfo=" + boosterInfo + ", vip=" + vip + "}";
	}
}
