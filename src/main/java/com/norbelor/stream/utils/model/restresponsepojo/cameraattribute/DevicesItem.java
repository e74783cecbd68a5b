/*
 * Holds one device entry as Gson reads it from a JSON object: a strategy and mode, a token pair,
 * revocation state, a usage count, and the client's IP, country code and user-agent details. Each
 * field maps to the JSON key of the same name, with a getter and setter per field and a toString
 * that lists them all. The class keeps no logic beyond storing the values.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraattribute;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicesItem{

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("strategy")
	private String strategy;

	/**
	 * This is a primitive boolean, so a missing isRevoked key reads as false. The getter is
	 * isIsRevoked because the accessor prefix sits in front of a name that already starts with
	 * "is".
	 */
	@SerializedName("isRevoked")
	private boolean isRevoked;

	/**
	 * revokeAt, createdAt and lastUsage stay as raw JSON strings, and nothing here compares them
	 * with the current time. Whether a revocation time has passed is for the caller to decide.
	 */
	@SerializedName("revokeAt")
	private String revokeAt;

	/**
	 * usage, id and userId are ints that default to 0 when absent. A JSON number with a fractional
	 * part makes Gson fail the parse instead of rounding it.
	 */
	@SerializedName("usage")
	private int usage;

	/**
	 * user is a plain string, not a nested object, so a JSON object under the user key does not
	 * fit this field and Gson rejects it.
	 */
	@SerializedName("user")
	private String user;

	@SerializedName("userAgentOS")
	private String userAgentOS;

	@SerializedName("id")
	private int id;

	@SerializedName("lastUsage")
	private String lastUsage;

	@SerializedName("ip")
	private String ip;

	@SerializedName("ipCountryCode")
	private String ipCountryCode;

	@SerializedName("userAgent")
	private String userAgent;

	/**
	 * levels stays null, not empty, when the key is missing, so callers that iterate it need a
	 * null check first.
	 */
	@SerializedName("levels")
	private List<String> levels;

	@SerializedName("userAgentBrowser")
	private String userAgentBrowser;

	@SerializedName("userId")
	private int userId;

	@SerializedName("token")
	private String token;

	@SerializedName("mode")
	private String mode;

	@SerializedName("refreshToken")
	private String refreshToken;

	public String getIp(){
		return ip;
	}

	public void setIp(String ip){
		this.ip = ip;
	}

	public int getUsage(){
		return usage;
	}

	public void setUsage(int usage){
		this.usage = usage;
	}

	public String getIpCountryCode(){
		return ipCountryCode;
	}

	public void setIpCountryCode(String ipCountryCode){
		this.ipCountryCode = ipCountryCode;
	}

	public String getUserAgent(){
		return userAgent;
	}

	public void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}

	public int getUserId(){
		return userId;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public String getToken(){
		return token;
	}

	public void setToken(String token){
		this.token = token;
	}

	public boolean isIsRevoked(){
		return isRevoked;
	}

	public void setIsRevoked(boolean isRevoked){
		this.isRevoked = isRevoked;
	}

	public String getMode(){
		return mode;
	}

	public void setMode(String mode){
		this.mode = mode;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getLastUsage(){
		return lastUsage;
	}

	public void setLastUsage(String lastUsage){
		this.lastUsage = lastUsage;
	}

	public String getUserAgentBrowser(){
		return userAgentBrowser;
	}

	public void setUserAgentBrowser(String userAgentBrowser){
		this.userAgentBrowser = userAgentBrowser;
	}

	public String getUserAgentOS(){
		return userAgentOS;
	}

	public void setUserAgentOS(String userAgentOS){
		this.userAgentOS = userAgentOS;
	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public String getStrategy(){
		return strategy;
	}

	public void setStrategy(String strategy){
		this.strategy = strategy;
	}

	public String getRevokeAt(){
		return revokeAt;
	}

	public void setRevokeAt(String revokeAt){
		this.revokeAt = revokeAt;
	}

	public String getUser(){
		return user;
	}

	public void setUser(String user){
		this.user = user;
	}

	public List<String> getLevels(){
		return levels;
	}

	public void setLevels(List<String> levels){
		this.levels = levels;
	}

	public String getRefreshToken(){
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken){
		this.refreshToken = refreshToken;
	}

	@Override
 	public String toString(){
		// Prints all eighteen fields, each in single quotes, in an order unrelated to declaration
		// order.
		return 
			"DevicesItem{" + 
			"ip = '" + ip + '\'' + 
			",usage = '" + usage + '\'' + 
			",ipCountryCode = '" + ipCountryCode + '\'' + 
			",userAgent = '" + userAgent + '\'' + 
			",userId = '" + userId + '\'' + 
			",token = '" + token + '\'' + 
			",isRevoked = '" + isRevoked + '\'' + 
			",mode = '" + mode + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",lastUsage = '" + lastUsage + '\'' + 
			",userAgentBrowser = '" + userAgentBrowser + '\'' + 
			",userAgentOS = '" + userAgentOS + '\'' + 
			",id = '" + id + '\'' + 
			",strategy = '" + strategy + '\'' + 
			",revokeAt = '" + revokeAt + '\'' + 
			",user = '" + user + '\'' + 
			",levels = '" + levels + '\'' + 
			",refreshToken = '" + refreshToken + '\'' + 
			"}";
		}
}
