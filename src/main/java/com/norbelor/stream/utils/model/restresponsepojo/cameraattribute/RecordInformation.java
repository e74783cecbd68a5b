/*
 * Describes recording settings as received in JSON: the current recordMode, the list of modes in
 * availableMode, an archiveAge count and a pausedAt time string.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraattribute;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * archiveAge defaults to 0 when the key is missing, so an absent value looks the same as a
	 * real zero.
	 */
	@SerializedName("archiveAge")
	private int archiveAge;

	@SerializedName("pausedAt")
	private String pausedAt;

	/**
	 * Nothing checks that recordMode appears in this list. The list is null when the key is
	 * absent, and the setter stores whatever it is given.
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
