/*
 * Wraps the list that Gson finds under the JSON key "UserIdWorkspaceAltermativeResponse", which
 * must match exactly as spelled, so renaming the key or the annotation breaks the mapping. An
 * absent key leaves the list null. toString prints each element through its own toString.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdWorkspaceAltermativeResponse{

	@SerializedName("UserIdWorkspaceAltermativeResponse")
	private List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceAltermativeResponse;

	public void setUserIdWorkspaceAltermativeResponse(List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceAltermativeResponse){
		this.userIdWorkspaceAltermativeResponse = userIdWorkspaceAltermativeResponse;
	}

	public List<UserIdWorkspaceAltermativeResponseItem> getUserIdWorkspaceAltermativeResponse(){
		return userIdWorkspaceAltermativeResponse;
	}

	@Override
 	public String toString(){
		return 
			"UserIdWorkspaceAltermativeResponse{" + 
			"userIdWorkspaceAltermativeResponse = '" + userIdWorkspaceAltermativeResponse + '\'' + 
			"}";
		}
}
