/*
 * Mirrors one camera record from JSON. It holds flags, ids, timestamps kept as text, nested
 * objects for schedule, recording, hardware and site, and a list of media exports. Gson builds it
 * with the implicit no-argument constructor and sets the fields directly, so absent keys leave
 * booleans false, ints 0 and references null. Each nested type is parsed recursively with its own
 * mappings, so a key change in any of them alters how this record reads.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CamerasItem{

	/**
	 * This is a primitive boolean, so a missing or null configured key reads as false, the same as
	 * an explicit false.
	 */
	@SerializedName("configured")
	private boolean configured;

	/**
	 * The nested object is null when the key is absent. Check it before calling its accessors.
	 */
	@SerializedName("scheduleInformation")
	private ScheduleInformation scheduleInformation;

	@SerializedName("recordInformation")
	private RecordInformation recordInformation;

	@SerializedName("description")
	private String description;

	@SerializedName("userId")
	private int userId;

	/**
	 * version is an int, so a fractional JSON value makes Gson throw, and a missing one reads as
	 * 0.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("hardwareInformation")
	private HardwareInformation hardwareInformation;

	/**
	 * createdAt, deletedAt and updatedAt are kept as the raw text from JSON with no date parsing.
	 * Convert them before comparing or doing arithmetic.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("site")
	private Site site;

	/**
	 * deletedAt is null both when the key is absent and when its JSON value is null.
	 */
	@SerializedName("deletedAt")
	private String deletedAt;

	/**
	 * Gson fills this with MediaExportsItem elements. An empty JSON array gives an empty list,
	 * while a missing key leaves null.
	 */
	@SerializedName("mediaExports")
	private List<MediaExportsItem> mediaExports;

	@SerializedName("name")
	private String name;

	@SerializedName("siteId")
	private int siteId;

	@SerializedName("id")
	private int id;

	/**
	 * Declared as a string. An object under user makes Gson fail instead of skipping the field.
	 */
	@SerializedName("user")
	private String user;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * siteId, id, userId and workspaceId are primitive ints that default to 0 when missing.
	 */
	@SerializedName("workspaceId")
	private int workspaceId;

	public void setConfigured(boolean configured){
		this.configured = configured;
	}

	public boolean isConfigured(){
		return configured;
	}

	public void setScheduleInformation(ScheduleInformation scheduleInformation){
		this.scheduleInformation = scheduleInformation;
	}

	public ScheduleInformation getScheduleInformation(){
		return scheduleInformation;
	}

	public void setRecordInformation(RecordInformation recordInformation){
		this.recordInformation = recordInformation;
	}

	public RecordInformation getRecordInformation(){
		return recordInformation;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setVersion(int version){
		this.version = version;
	}

	public int getVersion(){
		return version;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void setHardwareInformation(HardwareInformation hardwareInformation){
		this.hardwareInformation = hardwareInformation;
	}

	public HardwareInformation getHardwareInformation(){
		return hardwareInformation;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setSite(Site site){
		this.site = site;
	}

	public Site getSite(){
		return site;
	}

	public void setDeletedAt(String deletedAt){
		this.deletedAt = deletedAt;
	}

	public String getDeletedAt(){
		return deletedAt;
	}

	/**
	 * Stores the given list reference, so edits to that list are seen through this object.
	 */
	public void setMediaExports(List<MediaExportsItem> mediaExports){
		this.mediaExports = mediaExports;
	}

	public List<MediaExportsItem> getMediaExports(){
		return mediaExports;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSiteId(int siteId){
		this.siteId = siteId;
	}

	public int getSiteId(){
		return siteId;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setUser(String user){
		this.user = user;
	}

	public String getUser(){
		return user;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setWorkspaceId(int workspaceId){
		this.workspaceId = workspaceId;
	}

	public int getWorkspaceId(){
		return workspaceId;
	}

	/**
	 * Prints all eighteen fields in declaration order. Nested objects and the list use their own
	 * toString, and a null one shows as 'null'. For example, version 3 and enabled true give
	 * ",version = '3',enabled = 'true'".
	 */
	@Override
 	public String toString(){
		return
			"CamerasItem{" + 
			"configured = '" + configured + '\'' + 
			",scheduleInformation = '" + scheduleInformation + '\'' + 
			",recordInformation = '" + recordInformation + '\'' + 
			",description = '" + description + '\'' + 
			",userId = '" + userId + '\'' + 
			",version = '" + version + '\'' + 
			",enabled = '" + enabled + '\'' + 
			",hardwareInformation = '" + hardwareInformation + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",site = '" + site + '\'' + 
			",deletedAt = '" + deletedAt + '\'' + 
			",mediaExports = '" + mediaExports + '\'' + 
			",name = '" + name + '\'' + 
			",siteId = '" + siteId + '\'' +
			",id = '" + id + '\'' + 
			",user = '" + user + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			",workspaceId = '" + workspaceId + '\'' + 
			"}";
		}
}
