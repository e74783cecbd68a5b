/*
 * Represents a user account mapped by Gson, with nested DevicesItem, CamerasItem and Supporter
 * objects from the authcurrent package. Every accessor is a plain read or write of one field, and
 * toString lists all twenty-one fields for logging.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.CamerasItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.DevicesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Supporter;

import java.util.List;

public class User{

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("devices")
	private List<DevicesItem> devices;

	/**
	 * fullName is its own field and is not built from firstName, middleName and lastName, so the
	 * parts and the full name can disagree if they are set separately.
	 */
	@SerializedName("fullName")
	private String fullName;

	/**
	 * version is a primitive int, so an absent key reads as 0.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("supporter")
	private Supporter supporter;

	@SerializedName("preferredLocales")
	private List<String> preferredLocales;

	@SerializedName("cameras")
	private List<CamerasItem> cameras;

	@SerializedName("firstName")
	private String firstName;

	/**
	 * createdAt, deletedAt and the verification times stay as raw strings and are not parsed into
	 * dates here, so comparing or ordering them means parsing them first. A missing key leaves
	 * null.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("deletedAt")
	private String deletedAt;

	@SerializedName("phoneVerifiedAt")
	private String phoneVerifiedAt;

	@SerializedName("phone")
	private String phone;

	@SerializedName("emailVerifiedAt")
	private String emailVerifiedAt;

	/**
	 * Gson fills isOTPSetup from the field, so the accessor names setIsOTPSetup and isIsOTPSetup
	 * play no part in parsing; an absent key gives false.
	 */
	@SerializedName("isOTPSetup")
	private boolean isOTPSetup;

	@SerializedName("middleName")
	private String middleName;

	@SerializedName("id")
	private int id;

	/**
	 * workspaces holds plain strings, unlike cameras and devices, which hold typed items. The
	 * getter returns the stored list itself, so edits made through it change this User.
	 */
	@SerializedName("workspaces")
	private List<String> workspaces;

	@SerializedName("email")
	private String email;

	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("customer")
	private String customer;

	/**
	 * Setters accept null and replace the field outright, and a list passed in is stored as given,
	 * not copied.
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

	public void setWorkspaces(List<String> workspaces){
		this.workspaces = workspaces;
	}

	public List<String> getWorkspaces(){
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

	public void setCustomer(String customer){
		this.customer = customer;
	}

	public String getCustomer(){
		return customer;
	}

	/**
	 * Every field, phone and email included, is written into the string, so anything that logs a
	 * User records those values. Lists and nested objects print through their own toString, and
	 * isOTPSetup true shows as ,isOTPSetup = 'true'.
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
