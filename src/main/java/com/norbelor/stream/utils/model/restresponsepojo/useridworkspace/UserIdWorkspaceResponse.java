/*
 * Wraps a list of UserIdWorkspaceResponseItem under the JSON key UserIdWorkspaceResponse, with a
 * constructor for building the wrapper directly.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdWorkspaceResponse{

	/**
	 * The key starts with a capital U, and Gson matches keys by exact case, so a lower-case key
	 * would not fill this field.
	 */
	@SerializedName("UserIdWorkspaceResponse")
	private List<UserIdWorkspaceResponseItem> userIdWorkspaceResponse;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public UserIdWorkspaceResponse(List<UserIdWorkspaceResponseItem> userIdWorkspaceResponse) {
		this.userIdWorkspaceResponse = userIdWorkspaceResponse;
	}

	public void setUserIdWorkspaceResponse(List<UserIdWorkspaceResponseItem> userIdWorkspaceResponse){
		this.userIdWorkspaceResponse = userIdWorkspaceResponse;
	}

	public List<UserIdWorkspaceResponseItem> getUserIdWorkspaceResponse(){
		return userIdWorkspaceResponse;
	}

	@Override
 	public String toString(){
		return 
			"UserIdWorkspaceResponse{" + 
			"userIdWorkspaceResponse = '" + userIdWorkspaceResponse + '\'' + 
			"}";
		}
}
