/*
 * Holds one user record as Gson builds it from a JSON object, with each field bound to its JSON
 * key by @SerializedName, a plain setter and getter per field, and a toString for logging. The
 * nested workspace entries use WorkspacesItem from the authcurrent package, so a change to that
 * type also changes what this class accepts. Keys missing from the JSON leave fields at Java
 * defaults: null for references, 0 for the ints and false for the boolean.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.WorkspacesItem;

import java.util.List;

public class User
{

	@SerializedName("fullName")
	private String fullName;

	/**
	 * Typed Object, so Gson accepts whatever JSON value arrives: a String for a string, a Double
	 * for a number, a map for an object and null for JSON null. Callers must check the runtime
	 * type before casting, and deletedAt, phoneVerifiedAt, supporter, emailVerifiedAt and
	 * middleName work the same way.
	 */
	@SerializedName("firstName")
	private Object firstName;

	/**
	 * Timestamps stay as the raw JSON text, and nothing here parses them, so any date handling is
	 * up to the caller.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * This is a primitive int, so an absent id reads as 0 rather than null.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("deletedAt")
	private Object deletedAt;

	@SerializedName("preferredLocales")
	private List<String> preferredLocales;

	@SerializedName("phoneVerifiedAt")
	private Object phoneVerifiedAt;

	/**
	 * The JSON key has double underscores on both sides, while the Java field has none. Only this
	 * annotation links the two, so the key string must match the JSON exactly or the list stays
	 * null.
	 */
	@SerializedName("__workspaces__")
	private List<WorkspacesItem> workspaces;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("phone")
	private String phone;

	/**
	 * The getter is named isIsOTPSetup because the accessor prefix sits in front of a name that
	 * already starts with "is", and callers must use that name.
	 */
	@SerializedName("isOTPSetup")
	private boolean isOTPSetup;

	@SerializedName("status")
	private int status;

	@SerializedName("version")
	private int version;

	@SerializedName("supporter")
	private Object supporter;

	@SerializedName("emailVerifiedAt")
	private Object emailVerifiedAt;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("email")
	private String email;

	@SerializedName("middleName")
	private Object middleName;

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public int getVersion()
	{
		return version;
	}

	public void setSupporter(Object supporter)
	{
		this.supporter = supporter;
	}

	public Object getSupporter()
	{
		return supporter;
	}

	public void setPreferredLocales(List<String> preferredLocales)
	{
		this.preferredLocales = preferredLocales;
	}

	public List<String> getPreferredLocales()
	{
		return preferredLocales;
	}

	public void setFirstName(Object firstName)
	{
		this.firstName = firstName;
	}

	public Object getFirstName()
	{
		return firstName;
	}

	public void setCreatedAt(String createdAt)
	{
		this.createdAt = createdAt;
	}

	public String getCreatedAt()
	{
		return createdAt;
	}

	public void setDeletedAt(Object deletedAt)
	{
		this.deletedAt = deletedAt;
	}

	public Object getDeletedAt()
	{
		return deletedAt;
	}

	public void setPhoneVerifiedAt(Object phoneVerifiedAt)
	{
		this.phoneVerifiedAt = phoneVerifiedAt;
	}

	public Object getPhoneVerifiedAt()
	{
		return phoneVerifiedAt;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setEmailVerifiedAt(Object emailVerifiedAt)
	{
		this.emailVerifiedAt = emailVerifiedAt;
	}

	public Object getEmailVerifiedAt()
	{
		return emailVerifiedAt;
	}

	public void setIsOTPSetup(boolean isOTPSetup)
	{
		this.isOTPSetup = isOTPSetup;
	}

	public boolean isIsOTPSetup()
	{
		return isOTPSetup;
	}

	public void setMiddleName(Object middleName)
	{
		this.middleName = middleName;
	}

	public Object getMiddleName()
	{
		return middleName;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public void setWorkspaces(List<WorkspacesItem> workspaces)
	{
		this.workspaces = workspaces;
	}

	public List<WorkspacesItem> getWorkspaces()
	{
		return workspaces;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return email;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	public void setUpdatedAt(String updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	@Override
	public String toString()
	{
		// Builds a debug string of every field in a fixed order that differs from declaration
		// order. Each value, including numbers, booleans and lists, is wrapped in single quotes,
		// and a null prints as 'null'. The workspace list is labeled with its JSON key and printed
		// through each WorkspacesItem's own toString.
		return 
			"User{" + 
			"lastName = '" + lastName + '\'' + 
			",fullName = '" + fullName + '\'' + 
			",version = '" + version + '\'' + 
			",supporter = '" + supporter + '\'' + 
			",preferredLocales = '" + preferredLocales + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",deletedAt = '" + deletedAt + '\'' + 
			",phoneVerifiedAt = '" + phoneVerifiedAt + '\'' + 
			",phone = '" + phone + '\'' + 
			",emailVerifiedAt = '" + emailVerifiedAt + '\'' + 
			",isOTPSetup = '" + isOTPSetup + '\'' + 
			",middleName = '" + middleName + '\'' + 
			",id = '" + id + '\'' + 
			",__workspaces__ = '" + workspaces + '\'' + 
			",email = '" + email + '\'' + 
			",status = '" + status + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			"}";
		}
}
