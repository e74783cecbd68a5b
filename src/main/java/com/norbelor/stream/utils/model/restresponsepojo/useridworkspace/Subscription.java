/*
 * Holds one subscription plan from JSON, with pricing, camera-count limits, term flags and nested
 * billing, terms-cycle, feature and bundle objects. Each field binds to its @SerializedName key,
 * and Gson builds the nested types from the authcurrent package by the same mapping, so one read
 * fills the whole plan. The class stores values only: it computes no price and checks no range.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AgreementTermsCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BillingCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BundlesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.FeaturesItem;

import java.util.List;

public class Subscription {

	/**
	 * Booleans default to false when their key is missing, so an absent flag cannot be told apart
	 * from an explicit false.
	 */
	@SerializedName("reuseAbleTerms")
	private boolean reuseAbleTerms;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * No check keeps minCameraCount at or below maxCameraCount; both are taken as the JSON gives
	 * them and default to 0.
	 */
	@SerializedName("minCameraCount")
	private int minCameraCount;

	/**
	 * Not derived from basePriceForEachCamera and discount; all three are read as separate ints,
	 * so base minus discount need not equal this value.
	 */
	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("discount")
	private int discount;

	@SerializedName("agreementTermsURL")
	private String agreementTermsURL;

	@SerializedName("title")
	private String title;

	@SerializedName("agreementTermsCycle")
	private AgreementTermsCycle agreementTermsCycle;

	/**
	 * Element types come from the authcurrent package, so changes to FeaturesItem or BundlesItem
	 * alter how this list parses.
	 */
	@SerializedName("features")
	private List<FeaturesItem> features;

	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("maxCameraCount")
	private int maxCameraCount;

	@SerializedName("billingCycle")
	private BillingCycle billingCycle;

	@SerializedName("bundles")
	private List<BundlesItem> bundles;

	@SerializedName("cancelableTerms")
	private boolean cancelableTerms;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private String detail;

	public void setReuseAbleTerms(boolean reuseAbleTerms){
		this.reuseAbleTerms = reuseAbleTerms;
	}

	public boolean isReuseAbleTerms(){
		return reuseAbleTerms;
	}

	/**
	 * Metadata has no fields, so whatever object the JSON holds under this key becomes an empty
	 * instance; the field stays null if the key is absent or null.
	 */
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

	public void setAgreementTermsURL(String agreementTermsURL){
		this.agreementTermsURL = agreementTermsURL;
	}

	public String getAgreementTermsURL(){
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

	public void setFeatures(List<FeaturesItem> features){
		this.features = features;
	}

	public List<FeaturesItem> getFeatures(){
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

	/**
	 * Stores the caller's list reference as is; later edits to that list show through getBundles.
	 */
	public void setBundles(List<BundlesItem> bundles){
		this.bundles = bundles;
	}

	public List<BundlesItem> getBundles(){
		return bundles;
	}

	public void setCancelableTerms(boolean cancelableTerms){
		this.cancelableTerms = cancelableTerms;
	}

	public boolean isCancelableTerms(){
		return cancelableTerms;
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

	/**
	 * Calls toString on metadata, the cycles and each list element, so the output depth follows
	 * those classes; a non-null metadata prints as Metadata{}.
	 */
	@Override
 	public String toString(){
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
			",bundles = '" + bundles + '\'' + 
			",cancelableTerms = '" + cancelableTerms + '\'' + 
			",id = '" + id + '\'' + 
			",detail = '" + detail + '\'' + 
			"}";
		}
}
