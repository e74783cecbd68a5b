/*
 * Models a user account as Gson decodes it: names, contact details with verification timestamps,
 * status, version, and lists of cameras, devices, workspaces and preferred locales. Customer,
 * Supporter and WorkspacesItem come from the authcurrent package, while CamerasItem and
 * DevicesItem resolve from this package. Timestamps stay raw strings and every field is set
 * without checks. Absent keys leave null, 0 or false.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Customer;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Supporter;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.WorkspacesItem;

import java.util.List;

public class User{

	@SerializedName("cameras")
	private List<CamerasItem> cameras;

	/**
	 * firstName, middleName, lastName and fullName are stored separately, and no code here builds
	 * fullName from the other three, so they can disagree.
	 */
	@SerializedName("firstName")
	private String firstName;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * deletedAt is null when the key is absent or JSON null; nothing in this class reads it to
	 * treat the user as deleted.
	 */
	@SerializedName("deletedAt")
	private String deletedAt;

	@SerializedName("phoneVerifiedAt")
	private String phoneVerifiedAt;

	/**
	 * phone and email are plain strings with no format check; their verification timestamps are
	 * separate raw strings, null when absent.
	 */
	@SerializedName("phone")
	private String phone;

	@SerializedName("emailVerifiedAt")
	private String emailVerifiedAt;

	/**
	 * The field name keeps the is prefix, so the accessors become setIsOTPSetup and isIsOTPSetup.
	 * Renaming the field would not change the JSON key, because SerializedName fixes it.
	 */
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

	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("customer")
	private Customer customer;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("devices")
	private List<DevicesItem> devices;

	@SerializedName("fullName")
	private String fullName;

	/**
	 * version is an int that defaults to 0 when absent; no code here compares or increments it.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("supporter")
	private Supporter supporter;

	/**
	 * preferredLocales keeps the locale strings in the order received, and the getter returns the
	 * stored list itself.
	 */
	@SerializedName("preferredLocales")
	private List<String> preferredLocales;

	/**
	 * The accessors appear in a different order from the fields, starting with lastName, and
	 * toString follows this accessor order rather than the declaration order.
	 */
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

	public void setCameras(List<CamerasItem> cameras){
		this.cameras = cameras;
	}

	public List<CamerasItem> getCameras(){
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

	/**
	 * Nested cameras, devices, workspaces, customer and supporter print through their own
	 * toString, and phone and email appear in full in the output.
	 */
	@Override
 	public String toString(){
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
