/*
 * Mirrors one bundle entry from JSON, with the same keys and field types as Bundles. It holds
 * features, nested Metadata, per-camera base and final prices, detail, title, and subscription
 * text and ids. Gson fills it through the implicit no-argument constructor and the @SerializedName
 * mappings, and nothing is validated.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundlesItem {

	/**
	 * After Gson parses this, an empty JSON array yields an empty list and a missing key yields
	 * null. Callers must check for null before iterating.
	 */
	@SerializedName("features")
	private List<String> features;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Prices are primitive ints. A missing key gives 0, and a fractional JSON number like 12.75
	 * causes a parse exception.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("detail")
	private String detail;

	/**
	 * id and subscriptionId read as 0 when absent, so 0 cannot mark a real record without further
	 * checks.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Declared as text. Gson rejects a JSON object placed under subscription.
	 */
	@SerializedName("subscription")
	private String subscription;

	@SerializedName("title")
	private String title;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	/**
	 * Keeps the passed list reference rather than copying it.
	 */
	public void setFeatures(List<String> features){
		this.features = features;
	}

	public List<String> getFeatures(){
		return features;
	}

	public void setMetadata(Metadata metadata){
		this.metadata = metadata;
	}

	public Metadata getMetadata(){
		return metadata;
	}

	public void setBasePriceForEachCamera(int basePriceForEachCamera){
		this.basePriceForEachCamera = basePriceForEachCamera;
	}

	public int getBasePriceForEachCamera(){
		return basePriceForEachCamera;
	}

	public void setFinalPriceForEachCamera(int finalPriceForEachCamera){
		this.finalPriceForEachCamera = finalPriceForEachCamera;
	}

	public int getFinalPriceForEachCamera(){
		return finalPriceForEachCamera;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}

	public String getDetail(){
		return detail;
	}

	public void setSubscription(String subscription){
		this.subscription = subscription;
	}

	public String getSubscription(){
		return subscription;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setSubscriptionId(int subscriptionId){
		this.subscriptionId = subscriptionId;
	}

	public int getSubscriptionId(){
		return subscriptionId;
	}

	@Override
 	public String toString(){
		return
			"BundlesItem{" +
			"features = '" + features + '\'' + 
			",metadata = '" + metadata + '\'' + 
			",basePriceForEachCamera = '" + basePriceForEachCamera + '\'' + 
			",finalPriceForEachCamera = '" + finalPriceForEachCamera + '\'' + 
			",id = '" + id + '\'' + 
			",detail = '" + detail + '\'' + 
			",subscription = '" + subscription + '\'' + 
			",title = '" + title + '\'' + 
			",subscriptionId = '" + subscriptionId + '\'' + 
			"}";
		}
}
