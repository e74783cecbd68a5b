/*
 * Carries one bundle entry as Gson reads it from JSON, with the same fields and keys as Bundles:
 * feature strings, a nested Metadata, two per-camera int prices, id, detail, subscription, title
 * and subscriptionId. Keys missing from the JSON leave ints at 0 and references at null, and the
 * accessors add no checks of their own.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundlesItem{

	@SerializedName("features")
	private List<String> features;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Both prices are plain ints read as sent. This class does no price arithmetic, and a
	 * fractional JSON number here makes Gson throw while reading.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private String detail;

	@SerializedName("subscription")
	private String subscription;

	@SerializedName("title")
	private String title;

	/**
	 * subscriptionId and the subscription string come from separate keys; nothing here keeps them
	 * in step.
	 */
	@SerializedName("subscriptionId")
	private int subscriptionId;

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
		// Each value is quoted, so subscriptionId 3 appears as ,subscriptionId = '3' and a null
		// title as ,title = 'null'.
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
