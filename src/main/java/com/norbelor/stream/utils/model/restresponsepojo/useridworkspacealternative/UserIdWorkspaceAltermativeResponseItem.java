/*
 * Gson model of a workspace with "id" and "name"; only the name has a setter, so apart from
 * parsing, only the name can change.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

public class UserIdWorkspaceAltermativeResponseItem{

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	public int getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
