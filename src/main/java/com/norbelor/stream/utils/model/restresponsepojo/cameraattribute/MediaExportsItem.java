/*
 * Holds one media export entry filled by Gson from the matching JSON keys. It links to a camera by
 * both a numeric cameraId and a string camera field, and carries a type, a status, request details
 * and a storage reference. Type and status are free strings, so no set of allowed values is
 * enforced here.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraattribute;

import com.google.gson.annotations.SerializedName;

public class MediaExportsItem{

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	@SerializedName("cameraId")
	private int cameraId;

	/**
	 * requestLength is an int that defaults to 0 when absent, and this class does not define its
	 * unit.
	 */
	@SerializedName("requestLength")
	private int requestLength;

	@SerializedName("id")
	private int id;

	/**
	 * The string camera field sits alongside the numeric cameraId, and nothing here keeps the two
	 * consistent.
	 */
	@SerializedName("camera")
	private String camera;

	@SerializedName("requestFor")
	private String requestFor;

	@SerializedName("type")
	private String type;

	@SerializedName("status")
	private String status;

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
