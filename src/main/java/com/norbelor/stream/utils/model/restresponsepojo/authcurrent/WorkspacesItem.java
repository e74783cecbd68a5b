/*
 * Gson model keeping only a workspace's numeric "id"; other keys are ignored.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

public class WorkspacesItem{

	@SerializedName("id")
	private int id;

	public int getId(){
		return id;
	}
}
