/*
 * Carries recording settings from a JSON response, with keys fixed by @SerializedName so that
 * renaming a field keeps the mapping; modes are kept as strings in this shape.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * Primitive, so an absent or null archiveAge reads as 0.
	 */
	@SerializedName("archiveAge")
	private int archiveAge;

	@SerializedName("pausedAt")
	private String pausedAt;

	/**
	 * May be null when the key is absent; the getter hands back the list itself, not a copy.
	 */
	@SerializedName("availableMode")
	private List<String> availableMode;

	@SerializedName("recordMode")
	private String recordMode;

	public int getArchiveAge(){
		return archiveAge;
	}

	public void setArchiveAge(int archiveAge){
		this.archiveAge = archiveAge;
	}

	public String getPausedAt(){
		return pausedAt;
	}

	public void setPausedAt(String pausedAt){
		this.pausedAt = pausedAt;
	}

	public List<String> getAvailableMode(){
		return availableMode;
	}

	public void setAvailableMode(List<String> availableMode){
		this.availableMode = availableMode;
	}

	public String getRecordMode(){
		return recordMode;
	}

	public void setRecordMode(String recordMode){
		this.recordMode = recordMode;
	}

	@Override
 	public String toString(){
		return 
			"RecordInformation{" + 
			"archiveAge = '" + archiveAge + '\'' + 
			",pausedAt = '" + pausedAt + '\'' + 
			",availableMode = '" + availableMode + '\'' + 
			",recordMode = '" + recordMode + '\'' + 
			"}";
		}
}
