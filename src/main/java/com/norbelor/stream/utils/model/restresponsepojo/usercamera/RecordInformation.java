/*
 * Describes recording settings as Gson reads them: the current record mode and archive age, lists
 * of the modes and archive ages on offer, and a pause time string. Nothing here checks that
 * recordMode or archiveAge is one of the listed values.
 */
package com.norbelor.stream.utils.model.restresponsepojo.usercamera;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation{

	/**
	 * Gson builds a list of Integer from the JSON array, and a missing key leaves it null, not
	 * empty.
	 */
	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

	/**
	 * Defaults to 0 when absent.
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
		// Lists print in brackets through List.toString, for example availableArchiveAge = '[1,
		// 7]'.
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
