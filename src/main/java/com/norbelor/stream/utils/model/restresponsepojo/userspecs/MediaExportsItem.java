/*
 * Maps one media export entry of a JSON response onto fields named by @SerializedName, which Gson
 * fills directly; the accessors only copy values in and out, and toString lists all eight fields.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecs;

import com.google.gson.annotations.SerializedName;

public class MediaExportsItem{

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	/**
	 * cameraId, requestLength and id are primitive ints, so a missing or null key leaves 0, which
	 * cannot be told apart from a real 0.
	 */
	@SerializedName("cameraId")
	private int cameraId;

	@SerializedName("requestLength")
	private int requestLength;

	@SerializedName("id")
	private int id;

	@SerializedName("camera")
	private String camera;

	/**
	 * type, status and requestFor stay free-form strings; no set of allowed values is checked
	 * here, so any comparison belongs to the caller.
	 */
	@SerializedName("type")
	private String type;

	@SerializedName("status")
	private String status;

	@SerializedName("requestFor")
	private String requestFor;

	public String getObjectStorageReference(){
		return objectStorageReference;
	}

	public void setObjectStorageReference(String objectStorageReference){
		this.objectStorageReference = objectStorageReference;
	}

	public int getCameraId(){
		return cameraId;
	}

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getRequestLength(){
		return requestLength;
	}

	public void setRequestLength(int requestLength){
		this.requestLength = requestLength;
	}

	public int getId(){
		return id;
	}

	public void setId(int id){
		this.id = id;
	}

	public String getCamera(){
		return camera;
	}

	public void setCamera(String camera){
		this.camera = camera;
	}

	public String getType(){
		return type;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getRequestFor(){
		return requestFor;
	}

	public void setRequestFor(String requestFor){
		this.requestFor = requestFor;
	}

	@Override
 	public String toString(){
		// Wraps each value in single quotes, so a null reference shows as 'null' and the int 0 as
		// '0'.
		return 
			"MediaExportsItem{" + 
			"objectStorageReference = '" + objectStorageReference + '\'' + 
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
