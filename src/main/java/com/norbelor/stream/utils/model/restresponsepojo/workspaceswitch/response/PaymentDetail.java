/*
 * Carries a workspace payment record as Gson maps it from JSON, with a nested Subscription read
 * through that class's own mapping. Gson fills fields directly, so placing the workspace accessors
 * above the fields has no effect on parsing.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail{

	public String getWorkspace() {
		return workspace;
	}

	public void setWorkspace(String workspace) {
		this.workspace = workspace;
	}

	@SerializedName("id")
	private int id;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * Stays null when the JSON has no subscription key; getSubscription then returns null and
	 * toString prints subscription = 'null'.
	 */
	@SerializedName("subscription")
	private Subscription subscription;

	@SerializedName("workspaceId")
	private int workspaceId;

	@SerializedName("workspace")
	private String workspace;

	@SerializedName("purchasedCamera")
	private int purchasedCamera;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSubscription(Subscription subscription){
		this.subscription = subscription;
	}

	public Subscription getSubscription(){
		return subscription;
	}

	public void setSubscriptionId(int subscriptionId){
		this.subscriptionId = subscriptionId;
	}

	public int getSubscriptionId(){
		return subscriptionId;
	}

	public void setPurchasedCamera(int purchasedCamera){
		this.purchasedCamera = purchasedCamera;
	}

	public int getPurchasedCamera(){
		return purchasedCamera;
	}

	public void setWorkspaceId(int workspaceId){
		this.workspaceId = workspaceId;
	}

	public int getWorkspaceId(){
		return workspaceId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	/**
	 * Prints workspace first, unlike the declaration order. It places Subscription.toString inside
	 * the quotes, so one call shows the whole nested tree.
	 */
	@Override
 	public String toString(){
		return 
			"PaymentDetail{" +
			"workspace = '" + workspace + '\'' +
			",id = '" + id + '\'' + 
			",subscription = '" + subscription + '\'' + 
			",subscriptionId = '" + subscriptionId + '\'' + 
			",purchasedCamera = '" + purchasedCamera + '\'' + 
			",workspaceId = '" + workspaceId + '\'' + 
			",updatedAt = '" + updatedAt + '\'' +
			"}";
		}
}
