/*
 * Holds an account record parsed by Gson: name parts, contact fields with their verification
 * timestamps, status and version, plus nested DevicesItem, Supporter, WorkspacesItem and Customer
 * objects from the authcurrent package. Getters and setters only store and return values, so no
 * field is derived from another. In particular, fullName is read as its own key and is not built
 * from firstName, middleName and lastName. Every timestamp stays a raw string.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Customer;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.DevicesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Supporter;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.WorkspacesItem;

import java.util.List;

public class User {

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("devices")
	private List<DevicesItem> devices;

	@SerializedName("fullName")
	private String fullName;

	/**
	 * version defaults to 0 when the key is absent, as id does.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("supporter")
	private Supporter supporter;

	/**
	 * preferredLocales and cameras hold plain strings, while devices and workspaces hold typed
	 * items. Any of these lists is null when its key is missing.
	 */
	@SerializedName("preferredLocales")
	private List<String> preferredLocales;

	@SerializedName("cameras")
	private List<String> cameras;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * deletedAt, phoneVerifiedAt and emailVerifiedAt are null when the key is missing or holds
	 * JSON null, so a null here is how an absent timestamp shows.
	 */
	@SerializedName("deletedAt")
	private String deletedAt;

	@SerializedName("phoneVerifiedAt")
	private String phoneVerifiedAt;

	@SerializedName("phone")
	private String phone;

	@SerializedName("emailVerifiedAt")
	private String emailVerifiedAt;

	@SerializedName("isOTPSetup")
	private boolean isOTPSetup;

	@SerializedName("middleName")
	private String middleName;

	@SerializedName("id")
	private int id;

	@SerializedName("workspaces")
	private List<WorkspacesItem> workspaces;

	@SerializedName("email")
	private String email;

	/**
	 * status is a free string, and no allowed values are checked here.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * customer and supporter are null when their objects are absent from the JSON.
	 */
	@SerializedName("customer")
	private Customer customer;

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setDevices(List<DevicesItem> devices){
		this.devices = devices;
	}

	public List<DevicesItem> getDevices(){
		return devices;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setVersion(int version){
		this.version = version;
	}

	public int getVersion(){
		return version;
	}

	public void setSupporter(Supporter supporter){
		this.supporter = supporter;
	}

	public Supporter getSupporter(){
		return supporter;
	}

	public void setPreferredLocales(List<String> preferredLocales){
		this.preferredLocales = preferredLocales;
	}

	public List<String> getPreferredLocales(){
		return preferredLocales;
	}

	public void setCameras(List<String> cameras){
		this.cameras = cameras;
	}

	public List<String> getCameras(){
		return cameras;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setDeletedAt(String deletedAt){
		this.deletedAt = deletedAt;
	}

	public String getDeletedAt(){
		return deletedAt;
	}

	public void setPhoneVerifiedAt(String phoneVerifiedAt){
		this.phoneVerifiedAt = phoneVerifiedAt;
	}

	public String getPhoneVerifiedAt(){
		return phoneVerifiedAt;
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}

	public void setEmailVerifiedAt(String emailVerifiedAt){
		this.emailVerifiedAt = emailVerifiedAt;
	}

	public String getEmailVerifiedAt(){
		return emailVerifiedAt;
	}

	public void setIsOTPSetup(boolean isOTPSetup){
		this.isOTPSetup = isOTPSetup;
	}

	public boolean isIsOTPSetup(){
		return isOTPSetup;
	}

	public void setMiddleName(String middleName){
		this.middleName = middleName;
	}

	public String getMiddleName(){
		return middleName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setWorkspaces(List<WorkspacesItem> workspaces){
		this.workspaces = workspaces;
	}

	public List<WorkspacesItem> getWorkspaces(){
		return workspaces;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCustomer(Customer customer){
		this.customer = customer;
	}

	public Customer getCustomer(){
		return customer;
	}

	@Override
 	public String toString(){
		// Every field is included, email and phone among them, so logging this string writes those
		// values out unchanged. Nested objects and lists expand through their own toString, and
		// absent ones print as 'null'.
		return 
			"User{" + 
			"lastName = '" + lastName + '\'' + 
			",devices = '" + devices + '\'' + 
			",fullName = '" + fullName + '\'' + 
			",version = '" + version + '\'' + 
			",supporter = '" + supporter + '\'' + 
			",preferredLocales = '" + preferredLocales + '\'' + 
			",cameras = '" + cameras + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",deletedAt = '" + deletedAt + '\'' + 
			",phoneVerifiedAt = '" + phoneVerifiedAt + '\'' + 
			",phone = '" + phone + '\'' + 
			",emailVerifiedAt = '" + emailVerifiedAt + '\'' + 
			",isOTPSetup = '" + isOTPSetup + '\'' + 
			",middleName = '" + middleName + '\'' + 
			",id = '" + id + '\'' + 
			",workspaces = '" + workspaces + '\'' + 
			",email = '" + email + '\'' + 
			",status = '" + status + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			",customer = '" + customer + '\'' + 
			"}";
		}
}
