/*
 * Holds one entry of a features list as Gson decodes it, with each field tied to the JSON key
 * named in its SerializedName annotation. Keys missing from the JSON leave ints at 0 and string or
 * object fields at null. The setters store values with no checks. toString joins every field for
 * logging and calls the nested objects' own toString.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

public class FeaturesItem{

	/**
	 * subscriptions is read as a single string, so a JSON array under this key makes Gson fail the
	 * parse.
	 */
	@SerializedName("subscriptions")
	private String subscriptions;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Both per-camera prices and discount are ints, so a JSON value with a nonzero fractional
	 * part, such as 1.5, makes Gson fail rather than round.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("bundles")
	private Bundles bundles;

	@SerializedName("parameter")
	private Parameter parameter;

	/**
	 * No code here relates discount to the two prices; each value is kept exactly as sent.
	 */
	@SerializedName("discount")
	private int discount;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private String detail;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	public void setSubscriptions(String subscriptions){
		this.subscriptions = subscriptions;
	}

	public String getSubscriptions(){
		return subscriptions;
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

	public void setBundles(Bundles bundles){
		this.bundles = bundles;
	}

	public Bundles getBundles(){
		return bundles;
	}

	public void setParameter(Parameter parameter){
		this.parameter = parameter;
	}

	public Parameter getParameter(){
		return parameter;
	}

	public void setDiscount(int discount){
		this.discount = discount;
	}

	public int getDiscount(){
		return discount;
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

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	/**
	 * Every value, numbers included, is wrapped in single quotes, and a null field prints as null,
	 * so a missing title shows as title = 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"FeaturesItem{" + 
			"subscriptions = '" + subscriptions + '\'' + 
			",metadata = '" + metadata + '\'' + 
			",basePriceForEachCamera = '" + basePriceForEachCamera + '\'' + 
			",finalPriceForEachCamera = '" + finalPriceForEachCamera + '\'' + 
			",bundles = '" + bundles + '\'' + 
			",parameter = '" + parameter + '\'' + 
			",discount = '" + discount + '\'' + 
			",id = '" + id + '\'' + 
			",detail = '" + detail + '\'' + 
			",type = '" + type + '\'' + 
			",title = '" + title + '\'' + 
			"}";
		}
}
