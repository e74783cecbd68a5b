/*
 * Holds recording settings from JSON: the chosen archive age and record mode next to lists of
 * allowed values for each. Fields bind by @SerializedName and are only stored, never checked
 * against each other.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation {

	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

	/**
	 * Nothing enforces that this value appears in availableArchiveAge; the same holds for
	 * recordMode and availableMode.
	 */
	@SerializedName("archiveAge")
	private int archiveAge;

	@SerializedName("pausedAt")
	private String pausedAt;

	@SerializedName("availableMode")
	private List<String> availableMode;

	@SerializedName("recordMode")
	private String recordMode;

	public void setAvailableArchiveAge(List<Integer> availableArchiveAge){
		this.availableArchiveAge = availableArchiveAge;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object; null
	 * if the key was absent.
	 */
	public List<Integer> getAvailableArchiveAge(){
		return availableArchiveAge;
	}

	public void setArchiveAge(int archiveAge){
		this.archiveAge = archiveAge;
	}

	public int getArchiveAge(){
		return archiveAge;
	}

	public void setPausedAt(String pausedAt){
		this.pausedAt = pausedAt;
	}

	public String getPausedAt(){
		return pausedAt;
	}

	public void setAvailableMode(List<String> availableMode){
		this.availableMode = availableMode;
	}

	public List<String> getAvailableMode(){
		return availableMode;
	}

	public void setRecordMode(String recordMode){
		this.recordMode = recordMode;
	}

	public String getRecordMode(){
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
