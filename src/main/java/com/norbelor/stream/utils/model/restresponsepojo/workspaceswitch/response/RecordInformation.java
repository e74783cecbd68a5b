/*
 * Models recording settings from JSON: the chosen archiveAge and recordMode sit beside lists of
 * available values, and nothing in this class compares a chosen value with its list.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * Gson builds this list from a JSON array. The getter hands back the same list object and the
	 * setter stores the one it is given, so changes made through either reference show up in this
	 * instance.
	 */
	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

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

	/**
	 * Lists print through List.toString, so an availableArchiveAge holding 7 and 30 shows as
	 * availableArchiveAge = '[7, 30]'.
	 */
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
