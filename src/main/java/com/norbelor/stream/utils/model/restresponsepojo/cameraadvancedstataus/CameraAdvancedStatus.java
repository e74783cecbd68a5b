/*
 * Wraps a JSON object whose single key "CameraAdvancedStatus" holds an array, which Gson turns
 * into a list with one CameraAdvancedStatusItem per entry. If the key is absent, the list stays
 * null rather than empty.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraadvancedstataus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraAdvancedStatus{

	@SerializedName("CameraAdvancedStatus")
	private List<CameraAdvancedStatusItem> cameraAdvancedStatus;

	public void setCameraAdvancedStatus(List<CameraAdvancedStatusItem> cameraAdvancedStatus){
		this.cameraAdvancedStatus = cameraAdvancedStatus;
	}

	public List<CameraAdvancedStatusItem> getCameraAdvancedStatus(){
		return cameraAdvancedStatus;
	}

	@Override
 	public String toString(){
		return 
			"CameraAdvancedStatus{" + 
			"cameraAdvancedStatus = '" + cameraAdvancedStatus + '\'' + 
			"}";
		}
}
