/*
 * Describes recording settings decoded by Gson: the current recordMode and archiveAge next to
 * lists of the modes and ages on offer. Nothing here checks that the current values appear in
 * those lists.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * The list setter and getter pass the same List reference through without copying, so edits
	 * made through the getter change this object.
	 */
	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

	@SerializedName("archiveAge")
	private int archiveAge;

	/**
	 * pausedAt stays a raw string and is null when the key is absent or JSON null.
	 */
	@SerializedName("pausedAt")
	private String pausedAt;

	@SerializedName("availableMode")
	private List<String> availableMode;

	@SerializedName("recordMode")
	private String recordMode;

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
