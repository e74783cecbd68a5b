/*
 * Holds one payment record that Gson fills from JSON, matching each @SerializedName key to its
 * field; the nested "subscription" object becomes a Subscription. Setters and getters only store
 * and return values.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail {

	@SerializedName("workspace")
	private String workspace;

	/**
	 * When a numeric key is absent, id, subscriptionId, purchasedCamera and workspaceId stay at 0,
	 * so a real 0 cannot be told apart from a missing value.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("subscription")
	private Subscription subscription;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	@SerializedName("purchasedCamera")
	private int purchasedCamera;

	@SerializedName("workspaceId")
	private int workspaceId;

	/**
	 * updatedAt is kept as the raw JSON string and is not parsed into a date here.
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

	@Override
 	public String toString(){
		// Every value is wrapped in single quotes, numbers included: id 5 prints as ",id = '5'"
		// and a null subscription prints as "'null'".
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
