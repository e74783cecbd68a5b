/*
 * Carries a duration, a camera id and a start value that Gson writes as JSON under the keys
 * duration, cameraId and startAt. It is built through the constructor or adjusted through the
 * setters.
 */
package com.norbelor.stream.utils.model.export;

import com.google.gson.annotations.SerializedName;

public class ExportRequest {

	@SerializedName("duration")
	private int duration;

	@SerializedName("cameraId")
	private int cameraId;

	/**
	 * Kept as plain text with no parsing or validation, so the format is whatever the caller
	 * supplies.
	 */
	@SerializedName("startAt")
	private String startAt;

	public ExportRequest(int duration, int cameraId, String startAt) {
		this.duration = duration;
		this.cameraId = cameraId;
		this.startAt = startAt;
	}

	public void setDuration(int duration){
		this.duration = duration;
	}

	public int getDuration(){
		return duration;
	}

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
	}

	public void setStartAt(String startAt){
		this.startAt = startAt;
	}

	public String getStartAt(){
		return startAt;
	}

	/**
	 * For example, duration 30, cameraId 7 and a null startAt give "ExportRequest{duration =
	 * '30',cameraId = '7',startAt = 'null'}".
	 */
	@Override
	public String toString(){
		return
			"ExportRequest{" + 
			"duration = '" + duration + '\'' + 
			",cameraId = '" + cameraId + '\'' + 
			",startAt = '" + startAt + '\'' + 
			"}";
		}
}
