/*
 * Gson response body holding "user" and "device" objects; a field stays null when its key is
 * absent.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;

public class AuthAlternativeResponse{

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
