/*
 * Holds one storage list entry as Gson maps it: camera id, creation time, progress, request
 * length, numeric status and type codes, plus a note of unknown shape. nameOfCamera has no
 * @SerializedName, so Gson matches it only by the field name under its naming policy, and
 * setNameOfCamera lets other code fill it.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse;

import com.google.gson.annotations.SerializedName;

public class StorageListAlternativeResponseItem{

	/**
	 * Int fields such as this one stay 0 when the JSON leaves them out, so 0 cannot be told apart
	 * from a missing value.
	 */
	@SerializedName("cameraId")
	private int cameraId;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("id")
	private int id;

	private String nameOfCamera;

	/**
	 * Declared as Object, so Gson builds whatever the JSON holds: null, a String, a Double for any
	 * number, a Boolean, a List or a map.
	 */
	@SerializedName("note")
	private Object note;



	@SerializedName("progress")
	private int progress;

	@SerializedName("requestFor")
	private String requestFor;

	@SerializedName("requestLength")
	private int requestLength;

	@SerializedName("status")
	private int status;

	@SerializedName("type")
	private int type;

	public String getNameOfCamera() {
		return nameOfCamera;
	}

	public void setNameOfCamera(String nameOfCamera) {
		this.nameOfCamera = nameOfCamera;
	}

	public void setNote(Object note){
		this.note = note;
	}

	public Object getNote(){
		return note;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
	}

	public void setProgress(int progress){
		this.progress = progress;
	}

	public int getProgress(){
		return progress;
	}

	public void setRequestLength(int requestLength){
		this.requestLength = requestLength;
	}

	public int getRequestLength(){
		return requestLength;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	public void setRequestFor(String requestFor){
		this.requestFor = requestFor;
	}

	public String getRequestFor(){
		return requestFor;
	}

	@Override
 	public String toString(){
		// Lists every field except nameOfCamera, each value in single quotes, so an absent note
		// reads note = 'null'.
		return 
			"StorageListAlternativeResponseItem{" + 
			"note = '" + note + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",cameraId = '" + cameraId + '\'' + 
			",progress = '" + progress + '\'' + 
			",requestLength = '" + requestLength + '\'' + 
			",id = '" + id + '\'' + 
			",type = '" + type + '\'' + 
			",status = '" + status + '\'' + 
			",requestFor = '" + requestFor + '\'' + 
			"}";
		}
}
