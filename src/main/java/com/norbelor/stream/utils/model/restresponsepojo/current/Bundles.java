/*
 * Reads a bundle JSON object with Gson: a list of feature strings, a nested Metadata object, two
 * per-camera price integers, some text fields, and a subscription given both as an id and as a
 * string. The fields and JSON keys are the same as in BundlesItem, so the same JSON fits either
 * type. The accessors only read and write the fields, with no checks.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bundles{

	@SerializedName("features")
	private List<String> features;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Prices are whole ints, and a fractional number in the JSON makes Gson throw while reading;
	 * nothing in this class relates finalPriceForEachCamera to basePriceForEachCamera, as both are
	 * stored as sent.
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

	@SerializedName("subscriptionId")
	private int subscriptionId;

	/**
	 * The list is stored by reference, so later changes to the caller's list show through
	 * getFeatures.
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
		// features prints through List.toString, for example features = '[a, b]', and metadata
		// prints through its own toString.
		return 
			"Bundles{" + 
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
