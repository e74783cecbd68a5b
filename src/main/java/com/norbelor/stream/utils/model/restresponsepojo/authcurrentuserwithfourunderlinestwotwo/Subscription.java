/*
 * Holds a subscription plan read by Gson: per-camera prices, a discount, minimum and maximum
 * camera counts, term flags, billing and agreement cycles, bundles and features. The accessors
 * only store and return fields and enforce no rule. For example, minCameraCount may exceed
 * maxCameraCount, and the final price need not match the base price and discount. It mixes
 * BillingCycle and Metadata from this package with AgreementTermsCycle and BundlesItem from the
 * authcurrent package, so changes to those classes affect this mapping too.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AgreementTermsCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BundlesItem;

import java.util.List;

public class Subscription{

	@SerializedName("agreementTermsCycle")
	private AgreementTermsCycle agreementTermsCycle;

	/**
	 * Primitive here, unlike the Object-typed field with the same key in FeaturesItem. A missing
	 * or null value reads as 0.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("maxCameraCount")
	private int maxCameraCount;

	@SerializedName("billingCycle")
	private BillingCycle billingCycle;

	@SerializedName("cancelableTerms")
	private boolean cancelableTerms;

	@SerializedName("bundles")
	private List<BundlesItem> bundles;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private Object detail;

	/**
	 * The key string must stay "reuseAbleTerms" with exactly this casing, since Gson matches JSON
	 * names exactly.
	 */
	@SerializedName("reuseAbleTerms")
	private boolean reuseAbleTerms;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * Works as a pair with maxCameraCount. Both default to 0 when absent, so a plan whose JSON
	 * omits them reads as min 0 and max 0.
	 */
	@SerializedName("minCameraCount")
	private int minCameraCount;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("discount")
	private int discount;

	/**
	 * Typed Object, so a text URL arrives as a String and a JSON null as null. It is never parsed
	 * or checked as a URL.
	 */
	@SerializedName("agreementTermsURL")
	private Object agreementTermsURL;

	@SerializedName("title")
	private String title;

	/**
	 * Typed List<Object> rather than List<FeaturesItem>. Each JSON object element therefore
	 * becomes a generic Map, not a FeaturesItem, and callers must read its values by key.
	 */
	@SerializedName("features")
	private List<Object> features;

	public void setReuseAbleTerms(boolean reuseAbleTerms){
		this.reuseAbleTerms = reuseAbleTerms;
	}

	public boolean isReuseAbleTerms(){
		return reuseAbleTerms;
	}

	public void setMetadata(Metadata metadata){
		this.metadata = metadata;
	}

	public Metadata getMetadata(){
		return metadata;
	}

	public void setMinCameraCount(int minCameraCount){
		this.minCameraCount = minCameraCount;
	}

	public int getMinCameraCount(){
		return minCameraCount;
	}

	public void setFinalPriceForEachCamera(int finalPriceForEachCamera){
		this.finalPriceForEachCamera = finalPriceForEachCamera;
	}

	public int getFinalPriceForEachCamera(){
		return finalPriceForEachCamera;
	}

	public void setDiscount(int discount){
		this.discount = discount;
	}

	public int getDiscount(){
		return discount;
	}

	public void setAgreementTermsURL(Object agreementTermsURL){
		this.agreementTermsURL = agreementTermsURL;
	}

	public Object getAgreementTermsURL(){
		return agreementTermsURL;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setAgreementTermsCycle(AgreementTermsCycle agreementTermsCycle){
		this.agreementTermsCycle = agreementTermsCycle;
	}

	public AgreementTermsCycle getAgreementTermsCycle(){
		return agreementTermsCycle;
	}

	public void setFeatures(List<Object> features){
		this.features = features;
	}

	public List<Object> getFeatures(){
		return features;
	}

	public void setBasePriceForEachCamera(int basePriceForEachCamera){
		this.basePriceForEachCamera = basePriceForEachCamera;
	}

	public int getBasePriceForEachCamera(){
		return basePriceForEachCamera;
	}

	public void setMaxCameraCount(int maxCameraCount){
		this.maxCameraCount = maxCameraCount;
	}

	public int getMaxCameraCount(){
		return maxCameraCount;
	}

	public void setBillingCycle(BillingCycle billingCycle){
		this.billingCycle = billingCycle;
	}

	public BillingCycle getBillingCycle(){
		return billingCycle;
	}

	public void setCancelableTerms(boolean cancelableTerms){
		this.cancelableTerms = cancelableTerms;
	}

	public boolean isCancelableTerms(){
		return cancelableTerms;
	}

	public void setBundles(List<BundlesItem> bundles){
		this.bundles = bundles;
	}

	public List<BundlesItem> getBundles(){
		return bundles;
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

	@Override
 	public String toString(){
		// Lists the fields in accessor order, starting with reuseAbleTerms, rather than in
		// declaration order. Reordering here changes only the text, not the JSON mapping.
		return 
			"Subscription{" + 
			"reuseAbleTerms = '" + reuseAbleTerms + '\'' + 
			",metadata = '" + metadata + '\'' + 
			",minCameraCount = '" + minCameraCount + '\'' + 
			",finalPriceForEachCamera = '" + finalPriceForEachCamera + '\'' + 
			",discount = '" + discount + '\'' + 
			",agreementTermsURL = '" + agreementTermsURL + '\'' + 
			",title = '" + title + '\'' + 
			",agreementTermsCycle = '" + agreementTermsCycle + '\'' + 
			",features = '" + features + '\'' + 
			",basePriceForEachCamera = '" + basePriceForEachCamera + '\'' + 
			",maxCameraCount = '" + maxCameraCount + '\'' + 
			",billingCycle = '" + billingCycle + '\'' + 
			",cancelableTerms = '" + cancelableTerms + '\'' + 
			",bundles = '" + bundles + '\'' + 
			",id = '" + id + '\'' + 
			",detail = '" + detail + '\'' + 
			"}";
		}
}
