/*
 * Maps one element of a features array to Java through Gson, reading each field from the JSON key
 * in its @SerializedName annotation. Nested objects under metadata, bundles and parameter become
 * Metadata, Bundles and Parameter instances. The accessors only store and return values, with no
 * checks.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

public class FeaturesItem {

    @SerializedName("subscriptions")
    private String subscriptions;

    /**
     * Metadata declares no fields, so Gson drops whatever keys the JSON object holds. Only whether
     * the object was present or null survives.
     */
    @SerializedName("metadata")
    private Metadata metadata;

    /**
     * Prices and discount are ints, so Gson raises an exception on a JSON number with a fraction
     * part, such as 9.5, instead of truncating it. None of these is derived:
     * finalPriceForEachCamera is stored as sent and is not computed from the base price and
     * discount.
     */
    @SerializedName("basePriceForEachCamera")
    private int basePriceForEachCamera;

    @SerializedName("finalPriceForEachCamera")
    private int finalPriceForEachCamera;

    @SerializedName("bundles")
    private Bundles bundles;

    @SerializedName("parameter")
    private Parameter parameter;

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
     * Nested values print through their own toString. Metadata and parameter therefore show as
     * Metadata{} and Parameter{} when present, and as null otherwise.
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
