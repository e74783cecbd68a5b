/*
 * Wraps a list of UserCameraResponseItem under the JSON key "UserCameraResponse"; the constructor,
 * setter and getter all work on the one list reference.
 */
package com.norbelor.stream.utils.model.restresponsepojo.usercamera;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCameraResponse{

	@SerializedName("UserCameraResponse")
	private List<UserCameraResponseItem> userCameraResponse;

	/**
	 * Stores the given list as is, without copying; null is accepted, and toString prints it as
	 * 'null'.
	 */
	public UserCameraResponse(List<UserCameraResponseItem> userCameraResponse) {
		this.userCameraResponse = userCameraResponse;
	}

	public void setUserCameraResponse(List<UserCameraResponseItem> userCameraResponse){
		this.userCameraResponse = userCameraResponse;
	}

	public List<UserCameraResponseItem> getUserCameraResponse(){
		return userCameraResponse;
	}

	@Override
 	public String toString(){
		return 
			"UserCameraResponse{" + 
			"userCameraResponse = '" + userCameraResponse + '\'' + 
			"}";
		}
}
