/*
 * Records a payment linking a workspace to a subscription, as decoded by Gson. The subscription
 * appears twice, as a nested Subscription object and as subscriptionId. The workspace likewise
 * appears as a string and as workspaceId. No code keeps either pair in step.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail{

	@SerializedName("workspace")
	private String workspace;

	@SerializedName("id")
	private int id;

	@SerializedName("subscription")
	private Subscription subscription;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	/**
	 * purchasedCamera is a count held as an int, and it reads 0 when the key is absent.
	 */
	@SerializedName("purchasedCamera")
	private int purchasedCamera;

	@SerializedName("workspaceId")
	private int workspaceId;

	/**
	 * The timestamp stays a raw string with no date parsing, so its format is whatever the JSON
	 * carried.
	 */
	@SerializedName("updatedAt")
	private String updatedAt;

	public void setWorkspace(String workspace){
		this.workspace = workspace;
	}

	public String getWorkspace(){
		return workspace;
	}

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
	 * The nested subscription prints through Subscription.toString, which in turn expands its
	 * features and bundles lists.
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
