/*
 * Gson request body for login; the constructor takes mode, then password, then username, so
 * callers pass the password before the username.
 */
package com.norbelor.stream.utils.model.restresponsepojo.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest{

	@SerializedName("mode")
	private String mode;

	@SerializedName("password")
	private String password;

	@SerializedName("username")
	private String username;

	public LoginRequest(String mode, String password, String username){
		this.mode = mode;
		this.password = password;
		this.username = username;
	}
}
