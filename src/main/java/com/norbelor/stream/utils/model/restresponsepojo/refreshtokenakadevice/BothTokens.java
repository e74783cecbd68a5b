/*
 * Holds an access token and a refresh token under the JSON keys "accessToken" and "refreshToken",
 * filled either by Gson or by the constructor.
 */
package com.norbelor.stream.utils.model.restresponsepojo.refreshtokenakadevice;

import com.google.gson.annotations.SerializedName;

public class BothTokens{

	@SerializedName("accessToken")
	private String accessToken;

	@SerializedName("refreshToken")
	private String refreshToken;

	public BothTokens(String accessToken, String refreshToken){
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public String getAccessToken(){
		return accessToken;
	}

	public String getRefreshToken(){
		return refreshToken;
	}
}
