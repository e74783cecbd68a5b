/*
 * Represents one media export entry decoded by Gson, linked to a camera by both a numeric cameraId
 * and a camera string. Status, type and requestFor stay free-form strings, so the code here
 * imposes no allowed set of values. A missing numeric key reads as 0, which cannot be told apart
 * from a real 0.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

public class MediaExportsItem{

	@SerializedName("note")
	private String note;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	/**
	 * cameraId and camera are independent fields, and nothing here keeps them consistent with each
	 * other.
	 */
	@SerializedName("cameraId")
	private int cameraId;

	/**
	 * requestLength is an int with no unit fixed by this code; a JSON value with a nonzero
	 * fractional part makes Gson fail the parse.
	 */
	@SerializedName("requestLength")
	private int requestLength;

	@SerializedName("id")
	private int id;

	@SerializedName("camera")
	private String camera;

	@SerializedName("type")
	private String type;

	@SerializedName("status")
	private String status;

	@SerializedName("requestFor")
	private String requestFor;

	public void setNote(String note){
		this.note = note;
	}

	public String getNote(){
		return note;
	}

	public void setObjectStorageReference(String objectStorageReference){
		this.objectStorageReference = objectStorageReference;
	}

	public String getObjectStorageReference(){
		return objectStorageReference;
	}

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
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

	public void setCamera(String camera){
		this.camera = camera;
	}

	public String getCamera(){
		return camera;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setRequestFor(String requestFor){
		this.requestFor = requestFor;
	}

	public String getRequestFor(){
		return requestFor;
	}

	/**
	 * Lists all nine fields in declaration order for logging.
	 */
	@Override
 	public String toString(){
		return 
			"MediaExportsItem{" + 
			"note = '" + note + '\'' + 
			",objectStorageReference = '" + objectStorageReference + '\'' + 
			",cameraId = '" + cameraId + '\'' + 
			",requestLength = '" + requestLength + '\'' + 
			",id = '" + id + '\'' + 
			",camera = '" + camera + '\'' + 
			",type = '" + type + '\'' + 
			",status = '" + status + '\'' + 
			",requestFor = '" + requestFor + '\'' + 
			"}";
		}
}
