/*
 * Wraps the item list found under the JSON key UserCamerasAlternativeResponse; the list can be
 * filled by Gson, by the list constructor or by the setter.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCamerasAlternativeResponse{

	@SerializedName("UserCamerasAlternativeResponse")
	private List<UserCamerasAlternativeResponseItem> userCamerasAlternativeResponse;

	/**
	 * Leaves the list null until a setter or Gson assigns one.
	 */
	public UserCamerasAlternativeResponse(){}

	public UserCamerasAlternativeResponse(List<UserCamerasAlternativeResponseItem> userCamerasAlternativeResponse){
		// Stores the given list reference itself, not a copy.
		this.userCamerasAlternativeResponse = userCamerasAlternativeResponse;
	}

	public void setUserCamerasAlternativeResponse(List<UserCamerasAlternativeResponseItem> userCamerasAlternativeResponse){
		this.userCamerasAlternativeResponse = userCamerasAlternativeResponse;
	}

	public List<UserCamerasAlternativeResponseItem> getUserCamerasAlternativeResponse(){
		return userCamerasAlternativeResponse;
	}

	@Override
 	public String toString(){
		return 
			"UserCamerasAlternativeResponse{" + 
			"userCamerasAlternativeResponse = '" + userCamerasAlternativeResponse + '\'' + 
			"}";
		}
}
