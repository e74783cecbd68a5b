package com.norbelor.stream.utils.model.restresponsepojo.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse{

	@SerializedName("accessToken")
	private String accessToken;

	@SerializedName("refreshToken")
	private String refreshToken;

	/**
	 * Only the access token is set; OurRest passes "null" here when the request itself fails.
	 */
	public LoginResponse(String accessToken){
		this.accessToken = accessToken;
	}

	public String getAccessToken(){
		return accessToken;
	}

	public String getRefreshToken(){
		return refreshToken;
	}
}
