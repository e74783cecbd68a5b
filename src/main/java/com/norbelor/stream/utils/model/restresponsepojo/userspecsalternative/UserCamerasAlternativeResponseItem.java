/*
 * Models one entry of the alternative user-cameras response, combining flat values with three
 * nested objects: ScheduleInformation from the authcurrent package, and RecordInformation and
 * HardwareInformation from this package. Gson fills every field through its @SerializedName key
 * and builds the nested objects the same way, so a missing nested key leaves that reference null.
 * Callers need to null-check getScheduleInformation, getRecordInformation and
 * getHardwareInformation before reading into them.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.ScheduleInformation;

public class UserCamerasAlternativeResponseItem{

	@SerializedName("configured")
	private boolean configured;

	@SerializedName("scheduleInformation")
	private ScheduleInformation scheduleInformation;

	/**
	 * With no import for it, this resolves to the integer-based RecordInformation in this package,
	 * not the string-based one in userspecs.
	 */
	@SerializedName("recordInformation")
	private RecordInformation recordInformation;

	/**
	 * description and deletedAt are typed Object, so they hold whatever Gson reads: null, a
	 * String, a Double, or a map or list.
	 */
	@SerializedName("description")
	private Object description;

	/**
	 * userId, version, siteId, id and workspaceId are primitive ints and read 0 when the key is
	 * missing.
	 */
	@SerializedName("userId")
	private int userId;

	@SerializedName("version")
	private int version;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("hardwareInformation")
	private HardwareInformation hardwareInformation;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("deletedAt")
	private Object deletedAt;

	@SerializedName("name")
	private String name;

	@SerializedName("siteId")
	private int siteId;

	@SerializedName("id")
	private int id;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("workspaceId")
	private int workspaceId;

	/**
	 * The only constructor requires an id, so code outside deserialization cannot create an item
	 * without one; every other field starts at its Java default of null, 0 or false.
	 */
	public UserCamerasAlternativeResponseItem(int id){
		this.id = id;
	}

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

	public void setDescription(Object description){
		this.description = description;
	}

	public Object getDescription(){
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

	public void setDeletedAt(Object deletedAt){
		this.deletedAt = deletedAt;
	}

	public Object getDeletedAt(){
		return deletedAt;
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
		// Nested objects print through their own toString, so the text for one item includes the
		// full hardware and record details.
		return 
			"UserCamerasAlternativeResponseItem{" + 
			"configured = '" + configured + '\'' + 
			",scheduleInformation = '" + scheduleInformation + '\'' + 
			",recordInformation = '" + recordInformation + '\'' + 
			",description = '" + description + '\'' + 
			",userId = '" + userId + '\'' + 
			",version = '" + version + '\'' + 
			",enabled = '" + enabled + '\'' + 
			",hardwareInformation = '" + hardwareInformation + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",deletedAt = '" + deletedAt + '\'' + 
			",name = '" + name + '\'' + 
			",siteId = '" + siteId + '\'' + 
			",id = '" + id + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			",workspaceId = '" + workspaceId + '\'' + 
			"}";
		}
}
