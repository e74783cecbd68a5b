/*
 * Maps one payment record from JSON through Gson, linking a workspace to a nested Subscription,
 * with counts and ids as ints and updatedAt as raw text. subscriptionId and the nested
 * subscription's id are separate fields, and nothing here keeps them equal. The setters accept any
 * value.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail {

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
	 * Kept as the JSON string; no date parsing happens here.
	 */
	@SerializedName("updatedAt")
	private String updatedAt;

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
		// Calls Subscription.toString for the nested object, so the output embeds its whole field
		// list, or 'null' when it is absent.
		return 
			"PaymentDetail{" + 
			"id = '" + id + '\'' + 
			",subscription = '" + subscription + '\'' + 
			",subscriptionId = '" + subscriptionId + '\'' + 
			",purchasedCamera = '" + purchasedCamera + '\'' + 
			",workspaceId = '" + workspaceId + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			"}";
		}
}
