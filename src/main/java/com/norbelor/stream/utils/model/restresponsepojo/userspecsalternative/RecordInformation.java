/*
 * Holds recording settings in the alternative response shape, where modes and ages are integers
 * instead of the strings used by userspecs.RecordInformation; UserCamerasAlternativeResponseItem
 * uses this class because the two share a package.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * A list of Integer, so each JSON number is boxed; a missing key leaves the list null, not
	 * empty.
	 */
	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

	@SerializedName("archiveAge")
	private int archiveAge;

	/**
	 * Typed Object so any JSON value fits: Gson gives a String, a Double for a number, a map or
	 * list for nested JSON, or null.
	 */
	@SerializedName("pausedAt")
	private Object pausedAt;

	@SerializedName("availableMode")
	private List<Integer> availableMode;

	@SerializedName("recordMode")
	private int recordMode;

	public void setAvailableArchiveAge(List<Integer> availableArchiveAge){
		this.availableArchiveAge = availableArchiveAge;
	}

	public List<Integer> getAvailableArchiveAge(){
		return availableArchiveAge;
	}

	public void setArchiveAge(int archiveAge){
		this.archiveAge = archiveAge;
	}

	public int getArchiveAge(){
		return archiveAge;
	}

	public void setPausedAt(Object pausedAt){
		this.pausedAt = pausedAt;
	}

	public Object getPausedAt(){
		return pausedAt;
	}

	public void setAvailableMode(List<Integer> availableMode){
		this.availableMode = availableMode;
	}

	public List<Integer> getAvailableMode(){
		return availableMode;
	}

	public void setRecordMode(int recordMode){
		this.recordMode = recordMode;
	}

	public int getRecordMode(){
		return recordMode;
	}

	@Override
 	public String toString(){
		return 
			"RecordInformation{" + 
			"availableArchiveAge = '" + availableArchiveAge + '\'' + 
			",archiveAge = '" + archiveAge + '\'' + 
			",pausedAt = '" + pausedAt + '\'' + 
			",availableMode = '" + availableMode + '\'' + 
			",recordMode = '" + recordMode + '\'' + 
			"}";
		}
}
