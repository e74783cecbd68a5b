/*
 * Mirrors a bundle JSON object: a feature list, a nested Metadata object, two per-camera prices,
 * and identifying text and ids. Gson builds it through the implicit no-argument constructor and
 * fills fields by @SerializedName. The keys and types match BundlesItem exactly, so the same JSON
 * object reads into either class.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bundles{

	@SerializedName("features")
	private List<String> features;

	/**
	 * Read recursively from its own JSON object using Metadata's field mappings. It is null when
	 * the key is absent or its value is JSON null.
	 */
	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Both prices are ints, so a JSON price such as 9.5 makes Gson throw rather than round. A
	 * missing price reads as 0.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("detail")
	private String detail;

	@SerializedName("id")
	private int id;

	/**
	 * subscription is a plain string. An object under this key makes parsing fail.
	 */
	@SerializedName("subscription")
	private String subscription;

	@SerializedName("title")
	private String title;

	@SerializedName("subscriptionId")
	private int subscriptionId;

	/**
	 * Stores the caller's list itself, so later edits to that list change this bundle.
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

	/**
	 * Shows metadata through Metadata's own toString and the list in List form. For example, an
	 * ArrayList of "hd" and "cloud" prints "features = '[hd, cloud]'". A null field prints as
	 * 'null'.
	 */
	@Override
 	public String toString(){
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
