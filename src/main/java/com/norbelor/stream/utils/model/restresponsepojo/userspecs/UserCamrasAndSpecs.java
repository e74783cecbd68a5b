/*
 * Wraps a list of items read from the JSON key UserCamrasAndSpecs, and lets code build the wrapper
 * from one item or from a whole list.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserCamrasAndSpecs{

	@SerializedName("UserCamrasAndSpecs")
	private List<UserCamrasAndSpecsItem> userCamrasAndSpecs;

	/**
	 * Leaves the list null, as a JSON body without the key also does.
	 */
	public UserCamrasAndSpecs(){}

	public UserCamrasAndSpecs(UserCamrasAndSpecsItem userCamrasAndSpecs){
		// Builds a fresh mutable list so that the single item can be added and more can be
		// appended later.
		this.userCamrasAndSpecs = new ArrayList<>();
		this.userCamrasAndSpecs.add(userCamrasAndSpecs);
	}

	public UserCamrasAndSpecs(List<UserCamrasAndSpecsItem> userCamrasAndSpecs){
		// Keeps the caller's list object itself, so later changes to that list show here.
		this.userCamrasAndSpecs = userCamrasAndSpecs;
	}

	public List<UserCamrasAndSpecsItem> getUserCamrasAndSpecs(){
		return userCamrasAndSpecs;
	}

	public void setUserCamrasAndSpecs(List<UserCamrasAndSpecsItem> userCamrasAndSpecs){
		this.userCamrasAndSpecs = userCamrasAndSpecs;
	}

	@Override
 	public String toString(){
		return 
			"UserCamrasAndSpecs{" + 
			"userCamrasAndSpecs = '" + userCamrasAndSpecs + '\'' + 
			"}";
		}
}
