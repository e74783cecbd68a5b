/*
 * Decodes a payment record with Gson, pairing each field with the JSON key in its @SerializedName.
 * The nested subscription object is built as a full Subscription, while subscriptionId and
 * workspaceId arrive as separate ints. Nothing here checks that subscriptionId equals
 * subscription.getId().
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail {

    @SerializedName("workspace")
    private String workspace;

    @SerializedName("id")
    private int id;

    /**
     * Null when the key is missing or holds JSON null, so check it before chaining calls such as
     * getSubscription().getTitle().
     */
    @SerializedName("subscription")
    private Subscription subscription;

    @SerializedName("subscriptionId")
    private int subscriptionId;

    /**
     * A plain count stored as sent. It is not compared with the Subscription's minCameraCount or
     * maxCameraCount here, and an absent key gives 0.
     */
    @SerializedName("purchasedCamera")
    private int purchasedCamera;

    @SerializedName("workspaceId")
    private int workspaceId;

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
     * The subscription entry nests Subscription.toString, so this one line also carries that
     * plan's full features and bundles lists.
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
