/*
 * Holds one feature entry read by Gson: a title, a type, pricing numbers, and nested Parameter and
 * Metadata objects. The accessors only store and return fields. Nothing derives
 * finalPriceForEachCamera from basePriceForEachCamera and discount, so these three values hold
 * whatever the JSON sent and may disagree.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;

public class FeaturesItem {

	/**
	 * Metadata has no fields, so Gson drops any keys inside this JSON object. Only whether the
	 * object was present or null survives.
	 */
	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Typed Object while finalPriceForEachCamera is an int. A JSON number here arrives as a Double
	 * and null stays null, so code that combines the two prices must convert first.
	 */
	@SerializedName("basePriceForEachCamera")
	private Object basePriceForEachCamera;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("parameter")
	private Parameter parameter;

	@SerializedName("discount")
	private int discount;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private Object detail;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	public void setMetadata(Metadata metadata){
		this.metadata = metadata;
	}

	public Metadata getMetadata(){
		return metadata;
	}

	public void setBasePriceForEachCamera(Object basePriceForEachCamera){
		this.basePriceForEachCamera = basePriceForEachCamera;
	}

	public Object getBasePriceForEachCamera(){
		return basePriceForEachCamera;
	}

	public void setFinalPriceForEachCamera(int finalPriceForEachCamera){
		this.finalPriceForEachCamera = finalPriceForEachCamera;
	}

	public int getFinalPriceForEachCamera(){
		return finalPriceForEachCamera;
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

	public void setDetail(Object detail){
		this.detail = detail;
	}

	public Object getDetail(){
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

	@Override
	public String toString(){
		// The nested parameter and metadata print through their own toString, for example
		// parameter = 'Parameter{archiveAge = '30',...}'.
		return 
			"FeaturesItem{" +
			"metadata = '" + metadata + '\'' + 
			",basePriceForEachCamera = '" + basePriceForEachCamera + '\'' + 
			",finalPriceForEachCamera = '" + finalPriceForEachCamera + '\'' + 
			",parameter = '" + parameter + '\'' + 
			",discount = '" + discount + '\'' + 
			",id = '" + id + '\'' + 
			",detail = '" + detail + '\'' + 
			",type = '" + type + '\'' + 
			",title = '" + title + '\'' + 
			"}";
		}
}
