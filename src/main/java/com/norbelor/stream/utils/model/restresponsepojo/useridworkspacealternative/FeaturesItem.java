/*
 * Carries one feature entry that Gson reads from JSON, each field bound to the key named in its
 * annotation, with setters, getters and a toString for logs. Nested "metadata" and "parameter"
 * objects are parsed into Metadata and Parameter. Nothing checks or links the values, so each
 * setter just overwrites its field.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

public class FeaturesItem {

	/**
	 * Typed as Object, so Gson keeps whatever JSON it finds here: a number arrives as a Double, an
	 * object as a map, and null as null.
	 */
	@SerializedName("basePriceForEachCamera")
	private Object basePriceForEachCamera;

	@SerializedName("detail")
	private Object detail;

	@SerializedName("discount")
	private int discount;

	/**
	 * Unlike the base price this is an int, so a fractional JSON number fails parsing and a
	 * missing key reads as 0.
	 */
	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("id")
	private int id;

	@SerializedName("metadata")
	private Metadata metadata;

	@SerializedName("parameter")
	private Parameter parameter;

	@SerializedName("title")
	private String title;

	@SerializedName("type")
	private String type;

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
		// Prints metadata first rather than in field order, and wraps every value in single
		// quotes, so a null title shows as title = 'null'.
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
