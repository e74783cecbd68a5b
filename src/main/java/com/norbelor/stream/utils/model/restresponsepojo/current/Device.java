/*
 * Maps a JSON object describing one device record onto fields that Gson fills by SerializedName
 * key. It holds the network origin (ip, ipCountryCode), the browser and OS strings, token and
 * refresh token strings, revocation state and a list of level strings. The accessors only store
 * and return values, and toString prints each field in declaration order. DevicesItem has the same
 * fields and keys.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Device{

	@SerializedName("ip")
	private String ip;

	/**
	 * usage is an int read as sent; a missing key leaves it 0.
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
	 * The JSON key isRevoked feeds this boolean. Its getter is named isIsRevoked and its setter
	 * setIsRevoked, with the prefixes added to the field name as it stands.
	 */
	@SerializedName("isRevoked")
	private boolean isRevoked;

	@SerializedName("mode")
	private String mode;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * lastUsage, like createdAt and revokeAt, is a raw string rather than a parsed time, so
	 * comparing them as times needs parsing first.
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

	/**
	 * revokeAt and the isRevoked flag come from separate keys, and this class does not derive one
	 * from the other, so a past revokeAt does not set isRevoked.
	 */
	@SerializedName("revokeAt")
	private String revokeAt;

	@SerializedName("user")
	private String user;

	/**
	 * levels is null when its key is absent, and the setter keeps the caller's list reference
	 * rather than a copy.
	 */
	@SerializedName("levels")
	private List<String> levels;

	@SerializedName("refreshToken")
	private String refreshToken;

	/**
	 * workspaceId, userId and id default to 0 when their keys are absent.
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

	public void setIsRevoked(boolean isRevoked){
		this.isRevoked = isRevoked;
	}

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

	@Override
 	public String toString(){
		// The output lists all nineteen fields, token and refreshToken included, each in single
		// quotes; a missing ip prints as ip = 'null'.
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
