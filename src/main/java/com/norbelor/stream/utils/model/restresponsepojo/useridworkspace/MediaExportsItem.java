/*
 * Holds one media export entry read from JSON, with each private field bound to the JSON key named
 * in its @SerializedName annotation. Gson fills these fields directly, so the plain setters and
 * getters only serve code that builds or reads an item by hand. The item has no behaviour beyond
 * storing values and printing them.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

import com.google.gson.annotations.SerializedName;

public class MediaExportsItem {

	@SerializedName("note")
	private String note;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	/**
	 * Gson leaves an int at 0 when its key is absent, so a missing cameraId reads as 0 here, not
	 * as null.
	 */
	@SerializedName("cameraId")
	private int cameraId;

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
	 * Puts every value in single quotes whatever its type, so an id of 7 prints as id = '7' and an
	 * absent note as note = 'null'.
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
