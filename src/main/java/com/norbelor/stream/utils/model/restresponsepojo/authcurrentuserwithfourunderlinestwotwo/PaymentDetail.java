/*
 * Holds a payment record read by Gson: ids, a purchased camera count, an update time and the full
 * nested Subscription. The accessors only store and return fields, with no checks.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail {

	@SerializedName("id")
	private int id;

	/**
	 * Both the nested subscription and subscriptionId are kept, and nothing ties them together.
	 * subscriptionId is never checked against subscription.getId(). If the JSON omits both,
	 * subscription is null while subscriptionId falls back to 0.
	 */
	@SerializedName("subscription")
	private Subscription subscription;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	@SerializedName("purchasedCamera")
	private int purchasedCamera;

	@SerializedName("workspaceId")
	private int workspaceId;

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
		// Embeds the whole Subscription toString, so one line can be long.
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
