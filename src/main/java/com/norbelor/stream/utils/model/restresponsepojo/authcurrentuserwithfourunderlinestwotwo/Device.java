/*
 * Holds one device entry read by Gson from JSON, with network, client and timing fields plus user
 * and workspace ids. The accessors only store and return values. isRevoked, revokeAt and the
 * elements of levels are typed Object, so Gson picks their Java type from the JSON value itself.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Device {

	@SerializedName("ip")
	private String ip;

	@SerializedName("ipCountryCode")
	private String ipCountryCode;

	@SerializedName("userAgent")
	private String userAgent;

	/**
	 * Primitive, so a missing userId becomes 0, and the same holds for id and workspaceId.
	 */
	@SerializedName("userId")
	private int userId;

	@SerializedName("mode")
	private String mode;

	/**
	 * Typed Object, so Gson's default mapping decides the runtime type. JSON null gives null,
	 * true/false gives Boolean, text gives String, and any number gives Double. Nested objects and
	 * arrays give map and list types, so callers must check the type before casting.
	 */
	@SerializedName("isRevoked")
	private Object isRevoked;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("lastUsage")
	private String lastUsage;

	@SerializedName("id")
	private int id;

	@SerializedName("strategy")
	private String strategy;

	@SerializedName("revokeAt")
	private Object revokeAt;

	/**
	 * Each element comes back as the same untyped Gson value described for isRevoked, not as a
	 * model class.
	 */
	@SerializedName("levels")
	private List<Object> levels;

	@SerializedName("workspaceId")
	private int workspaceId;

	public void setIp(String ip){
		this.ip = ip;
	}

	public String getIp(){
		return ip;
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

	public void setMode(String mode){
		this.mode = mode;
	}

	public String getMode(){
		return mode;
	}

	public void setIsRevoked(Object isRevoked){
		this.isRevoked = isRevoked;
	}

	public Object getIsRevoked(){
		return isRevoked;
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

	public void setRevokeAt(Object revokeAt){
		this.revokeAt = revokeAt;
	}

	public Object getRevokeAt(){
		return revokeAt;
	}

	public void setLevels(List<Object> levels){
		this.levels = levels;
	}

	public List<Object> getLevels(){
		return levels;
	}

	public void setWorkspaceId(int workspaceId){
		this.workspaceId = workspaceId;
	}

	public int getWorkspaceId(){
		return workspaceId;
	}

	@Override
	public String toString(){
		// Prints all thirteen fields in declaration order, each one quoted. Object fields print
		// through their own toString, so a revokeAt that Gson read as the Double 5 shows as '5.0'.
		return 
			"Device{" +
			"ip = '" + ip + '\'' +
			",ipCountryCode = '" + ipCountryCode + '\'' +
			",userAgent = '" + userAgent + '\'' +
			",userId = '" + userId + '\'' +
			",mode = '" + mode + '\'' +
			",isRevoked = '" + isRevoked + '\'' +
			",createdAt = '" + createdAt + '\'' +
			",lastUsage = '" + lastUsage + '\'' +
			",id = '" + id + '\'' +
			",strategy = '" + strategy + '\'' +
			",revokeAt = '" + revokeAt + '\'' +
			",levels = '" + levels + '\'' +
			",workspaceId = '" + workspaceId + '\'' +
			"}";
		}
}
