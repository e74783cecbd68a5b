package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

/**
 * The auth/current body. Its top-level "workspaceId" is read by OurRest with JSONObject, not here.
 */
public class AuthCurrentResponse{

	@SerializedName("user")
	private User user;

	@SerializedName("device")
	private Device device;

	public User getUser(){
		return user;
	}

	public Device getDevice(){
		return device;
	}
}
