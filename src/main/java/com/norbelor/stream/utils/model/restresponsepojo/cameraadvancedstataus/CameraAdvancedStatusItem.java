/*
 * Pairs a camera's numeric id with its nested Status flag object, both filled by Gson from the
 * cameraId and status keys. When a key is missing, cameraId is left at 0 and status stays null.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraadvancedstataus;

import com.google.gson.annotations.SerializedName;

public class CameraAdvancedStatusItem{

	@SerializedName("cameraId")
	private int cameraId;

	@SerializedName("status")
	private Status status;

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
	}

	public void setStatus(Status status){
		this.status = status;
	}

	public Status getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"CameraAdvancedStatusItem{" + 
			"cameraId = '" + cameraId + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
