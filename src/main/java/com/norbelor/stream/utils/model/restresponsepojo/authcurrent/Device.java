/*
 * Mirrors one device record from JSON. It covers network origin, user-agent details, two token
 * strings, revocation state, usage counters, and a list of levels. Gson creates it through the
 * implicit no-argument constructor and writes fields directly, so absent keys leave strings null,
 * ints 0 and the boolean false. Each field has a plain getter and setter with no checks.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Device {

	@SerializedName("ip")
	private String ip;

	/**
	 * usage is an int, so a missing key reads as 0 and a fraction such as 1.5 makes parsing fail.
	 */
	@SerializedName("usage")
	private int usage;

	@SerializedName("ipCountryCode")
	private String ipCountryCode;

	@SerializedName("userAgent")
	private String userAgent;

	@SerializedName("userId")
	private int userId;

	/**
	 * token and refreshToken are opaque strings held as received. Nothing here checks or
	 * transforms them.
	 */
	@SerializedName("token")
	private String token;

	@SerializedName("isRevoked")
	private boolean isRevoked;

	@SerializedName("mode")
	private String mode;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * lastUsage, createdAt and revokeAt stay as raw text with no date parsing.
	 */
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
	 * Null when the key is absent and empty for an empty JSON array. Callers must handle both
	 * before iterating.
	 */
	@SerializedName("levels")
	private List<String> levels;

	@SerializedName("refreshToken")
	private String refreshToken;

	/**
	 * id, userId and workspaceId are primitive ints and read as 0 when absent.
	 */
	@SerializedName("workspaceId")
	private int workspaceId;

	public void setIp(String ip){
		this.ip = ip;
	}

	public String getIp(){
		return ip;
	}

	public void setUsage(int usage){
		this.usage = usage;
	}

	public int getUsage(){
		return usage;
	}

	public void setIpCountryCode(String ipCountryCode){
		this.ipCountryCode = ipCountryCode;
	}

	public String getIpCountryCode(){
		return ipCountryCode;
	}

	public void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}

	public String getUserAgent(){
		return userAgent;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	/**
	 * The setter and getter names are built on the field name, which already starts with "is".
	 */
	public void setIsRevoked(boolean isRevoked){
		this.isRevoked = isRevoked;
	}

	/**
	 * Bean introspection reads isIsRevoked as a boolean property named isRevoked.
	 */
	public boolean isIsRevoked(){
		return isRevoked;
	}

	public void setMode(String mode){
		this.mode = mode;
	}

	public String getMode(){
		return mode;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setLastUsage(String lastUsage){
		this.lastUsage = lastUsage;
	}

	public String getLastUsage(){
		return lastUsage;
	}

	public void setUserAgentBrowser(String userAgentBrowser){
		this.userAgentBrowser = userAgentBrowser;
	}

	public String getUserAgentBrowser(){
		return userAgentBrowser;
	}

	public void setUserAgentOS(String userAgentOS){
		this.userAgentOS = userAgentOS;
	}

	public String getUserAgentOS(){
		return userAgentOS;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setStrategy(String strategy){
		this.strategy = strategy;
	}

	public String getStrategy(){
		return strategy;
	}

	public void setRevokeAt(String revokeAt){
		this.revokeAt = revokeAt;
	}

	public String getRevokeAt(){
		return revokeAt;
	}

	public void setUser(String user){
		this.user = user;
	}

	public String getUser(){
		return user;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setLevels(List<String> levels){
		this.levels = levels;
	}

	public List<String> getLevels(){
		return levels;
	}

	public void setRefreshToken(String refreshToken){
		this.refreshToken = refreshToken;
	}

	public String getRefreshToken(){
		return refreshToken;
	}

	public void setWorkspaceId(int workspaceId){
		this.workspaceId = workspaceId;
	}

	public int getWorkspaceId(){
		return workspaceId;
	}

	/**
	 * Prints all nineteen fields in declaration order. For example, isRevoked false and levels
	 * holding "read" give ",isRevoked = 'false'" and ",levels = '[read]'".
	 */
	@Override
 	public String toString(){
		return
			"Device{" + 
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
			",workspaceId = '" + workspaceId + '\'' + 
			"}";
		}
}
