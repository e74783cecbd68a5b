/*
 * Holds one device or session entry from a JSON response, with each field bound to a JSON key by
 * @SerializedName so that Gson fills the fields directly by reflection rather than through the
 * setters. The getters and setters only read and write those fields, and toString prints every
 * field in declaration order.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance has null strings and a null
 * list, zero ints and false for isRevoked until a setter or Gson assigns them.
 */
public class DevicesItem{

	@SerializedName("ip")
	private String ip;

	/**
	 * Stays 0 when the key is absent or null in the JSON, since a primitive int cannot hold null;
	 * the same holds for userId and id.
	 */
	@SerializedName("usage")
	private int usage;

	@SerializedName("ipCountryCode")
	private String ipCountryCode;

	@SerializedName("userAgent")
	private String userAgent;

	@SerializedName("userId")
	private int userId;

	@SerializedName("token")
	private String token;

	/**
	 * A missing key leaves false, which reads the same as a device that was sent as not revoked.
	 */
	@SerializedName("isRevoked")
	private boolean isRevoked;

	@SerializedName("mode")
	private String mode;

	/**
	 * This field, lastUsage and revokeAt are kept as raw strings; nothing in this class parses
	 * them or checks their format.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("lastUsage")
	private String lastUsage;

	@SerializedName("userAgentBrowser")
	private String userAgentBrowser;

	@SerializedName("userAgentOS")
	private String userAgentOS;

	@SerializedName("id")
	private int id;

	@SerializedName("strategy")
	private String strategy;

	@SerializedName("revokeAt")
	private String revokeAt;

	@SerializedName("user")
	private String user;

	/**
	 * Holds whatever list Gson builds, or null when the key is absent; getLevels returns that same
	 * list object, so changes made through it alter this item.
	 */
	@SerializedName("levels")
	private List<String> levels;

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

	/**
	 * The getter repeats the prefix because the field itself is called isRevoked; renaming the
	 * field would not change the JSON key, which the annotation fixes.
	 */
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
		// Every value, numbers and booleans included, is wrapped in single quotes, and a null
		// field prints as 'null', so the output cannot tell a null from the text null; levels
		// prints through the list's own toString, e.g. [a, b].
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
