/*
 * Carries recording settings as Gson maps them from JSON: the chosen recordMode and archiveAge,
 * and beside them the availableMode and availableArchiveAge lists. Nothing here checks that the
 * chosen values appear in those lists.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation {

	/**
	 * The list is stored by reference, as Gson built it or as passed to the setter. An absent key
	 * leaves it null rather than empty.
	 */
	@SerializedName("availableArchiveAge")
	private List<Integer> availableArchiveAge;

	/**
	 * archiveAge is 0 when the key is absent.
	 */
	@SerializedName("archiveAge")
	private int archiveAge;

	/**
	 * pausedAt stays a raw string and is null when the key is missing.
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
		// Lists print through their own toString inside the quotes, for example
		// availableArchiveAge = '[7, 30]'.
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
