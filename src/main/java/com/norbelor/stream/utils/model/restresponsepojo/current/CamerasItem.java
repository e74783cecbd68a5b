/*
 * Models one camera JSON object for Gson, nesting the Site and ScheduleInformation types from the
 * authcurrent package alongside RecordInformation, HardwareInformation and a MediaExportsItem list
 * from this package. Gson fills the fields by SerializedName key. The accessors just store and
 * return them, and toString prints them all in a fixed order that differs from the field order.
 * Timestamps stay raw strings and flags are plain booleans.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.ScheduleInformation;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Site;

import java.util.List;

public class CamerasItem{

	/**
	 * configured and enabled default to false when their keys are absent, so a missing key reads
	 * the same as false.
	 */
	@SerializedName("configured")
	private boolean configured;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * deletedAt stays null when the JSON leaves it out or sends null; this class draws no
	 * conclusion from it.
	 */
	@SerializedName("deletedAt")
	private String deletedAt;

	/**
	 * site holds the nested object and siteId the plain number; each is read on its own, so they
	 * can disagree or one can be absent.
	 */
	@SerializedName("site")
	private Site site;

	@SerializedName("siteId")
	private int siteId;

	@SerializedName("description")
	private String description;

	@SerializedName("userId")
	private int userId;

	@SerializedName("scheduleInformation")
	private ScheduleInformation scheduleInformation;

	@SerializedName("recordInformation")
	private RecordInformation recordInformation;

	/**
	 * version is read like any other int; nothing here compares or increments it.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("hardwareInformation")
	private HardwareInformation hardwareInformation;

	/**
	 * mediaExports is null, not empty, when the key is missing, so code iterating it has to check
	 * for null.
	 */
	@SerializedName("mediaExports")
	private List<MediaExportsItem> mediaExports;

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private int id;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("user")
	private String user;

	/**
	 * userId, siteId, id and workspaceId read 0 when their keys are absent.
	 */
	@SerializedName("workspaceId")
	private int workspaceId;

	public void setConfigured(boolean configured){
		this.configured = configured;
	}

	/**
	 * Boolean getters use the is prefix, so configured and enabled are read through isConfigured
	 * and isEnabled.
	 */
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

	@Override
 	public String toString(){
		// The order starts with configured, scheduleInformation and recordInformation rather than
		// following declaration order. Nested objects and the list print through their own
		// toString, for example mediaExports = '[]' for an empty list.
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
