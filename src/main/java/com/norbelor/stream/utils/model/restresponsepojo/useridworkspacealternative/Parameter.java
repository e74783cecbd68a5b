/*
 * Holds the JSON "parameter" object that a FeaturesItem refers to: two ints and a string that Gson
 * fills by key name, each left at 0 or null when its key is absent.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

public class Parameter {

	@SerializedName("archiveAge")
	private int archiveAge;

	@SerializedName("quality")
	private String quality;

	@SerializedName("mode")
	private int mode;

	public void setArchiveAge(int archiveAge){
		this.archiveAge = archiveAge;
	}

	public int getArchiveAge(){
		return archiveAge;
	}

	public void setQuality(String quality){
		this.quality = quality;
	}

	public String getQuality(){
		return quality;
	}

	public void setMode(int mode){
		this.mode = mode;
	}

	public int getMode(){
		return mode;
	}

	@Override
 	public String toString(){
		// For archiveAge 30, quality "HD" and mode 1 this returns Parameter{archiveAge =
		// '30',quality = 'HD',mode = '1'}.
		return 
			"Parameter{" + 
			"archiveAge = '" + archiveAge + '\'' + 
			",quality = '" + quality + '\'' + 
			",mode = '" + mode + '\'' + 
			"}";
		}
}
