/*
 * Describes one stored item parsed by Gson: identifiers, a type, status and note, an object
 * storage reference, and a nested Camera next to the plain cameraId. Both camera values are filled
 * separately from their own keys, and nothing here ties cameraId to the nested camera. Accessors
 * only store and return values.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;

public class StorageListResponseItem {

	@SerializedName("note")
	private String note;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	/**
	 * When a numeric key is absent, cameraId, requestLength and id stay at 0.
	 */
	@SerializedName("cameraId")
	private int cameraId;

	@SerializedName("requestLength")
	private int requestLength;

	@SerializedName("id")
	private int id;

	/**
	 * camera is null when the JSON has no "camera" object, even if cameraId is set.
	 */
	@SerializedName("camera")
	private Camera camera;

	/**
	 * type, status and requestFor are kept as free strings, and no set of allowed values is
	 * enforced here.
	 */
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

	public void setCamera(Camera camera){
		this.camera = camera;
	}

	public Camera getCamera(){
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

	@Override
 	public String toString(){
		// A missing camera prints as "camera = 'null'"; otherwise Camera's own toString fills the
		// quotes.
		return 
			"StorageListResponseItem{" + 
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
