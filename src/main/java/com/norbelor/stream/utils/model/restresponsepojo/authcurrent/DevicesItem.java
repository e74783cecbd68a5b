/*
 * Holds one entry of a devices list as Gson fills it from JSON. Each private field receives the
 * value of the JSON key named in its @SerializedName annotation, so a Java field can be renamed
 * freely as long as the annotation string still matches the payload. Setters and getters only
 * store and return the field, and none of them checks or converts a value. Timestamps such as
 * createdAt, lastUsage and revokeAt stay raw strings, and toString renders every field in
 * declaration order.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicesItem {

    @SerializedName("ip")
    private String ip;

    /**
     * Gson reads this as a JSON number, and a key missing from the payload leaves it at 0. So a
     * real 0 cannot be told apart from an absent key, and the same holds for userId, id and
     * workspaceId.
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
     * Because the field is named isRevoked, the accessor pair is setIsRevoked and isIsRevoked. The
     * JSON key isRevoked maps here through the annotation, and an absent key leaves false.
     */
    @SerializedName("isRevoked")
    private boolean isRevoked;

    @SerializedName("mode")
    private String mode;

    /**
     * Kept as the raw string from the payload, since no date parsing happens in this class.
     * Callers must parse createdAt, lastUsage and revokeAt themselves.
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
     * Holds whatever list Gson builds, or null when the key is missing. The setter stores the
     * passed reference and the getter returns that same object, so changes made through either
     * show up in this item.
     */
    @SerializedName("levels")
    private List<String> levels;

    @SerializedName("refreshToken")
    private String refreshToken;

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

    /**
     * Joins every field as name = 'value' pairs and wraps numbers and booleans in quotes as well.
     * A null String or list prints as null, and levels prints through the list's own toString, so
     * two entries a and b give levels = '[a, b]'.
     */
    @Override
 	public String toString(){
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
			",workspaceId = '" + workspaceId + '\'' + 
			"}";
		}
}
