/*
 * Gson request body sending the target workspace's numeric id under the key "workspaceId".
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.request;

import com.google.gson.annotations.SerializedName;

public class SwitchWorkspaceRequset{

	@SerializedName("workspaceId")
	private int workspaceId;

	public SwitchWorkspaceRequset(int workspaceId){
		this.workspaceId = workspaceId;
	}
}
