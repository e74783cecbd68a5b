/*
 * Holds one payment record from JSON, binding each field to its @SerializedName key and nesting
 * the full Subscription object beside its numeric id. Gson builds the nested Subscription through
 * the same field mapping, so the whole tree is read in one pass.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail {

	@SerializedName("workspace")
	private String workspace;

	@SerializedName("id")
	private int id;

	/**
	 * Stored separately from subscriptionId below; nothing here checks that the two agree, and a
	 * missing subscription key leaves this null.
	 */
	@SerializedName("subscription")
	private Subscription subscription;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	@SerializedName("purchasedCamera")
	private int purchasedCamera;

	@SerializedName("workspaceId")
	private int workspaceId;

	/**
	 * Kept as the raw JSON string; no date parsing happens in this class.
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
	 * Prints the nested Subscription through its own toString, so one call dumps the whole
	 * subscription tree.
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
