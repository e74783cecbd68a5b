/*
 * Models a subscription plan as Gson decodes it: per-camera pricing, a camera count range, terms
 * flags, nested billing and agreement cycles, and lists of FeaturesItem and BundlesItem entries.
 * PaymentDetail embeds it, and its toString cascades into each feature and bundle entry. No code
 * here derives finalPriceForEachCamera from basePriceForEachCamera and discount. Nor does it check
 * minCameraCount against maxCameraCount; each value is stored as received.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription{

	/**
	 * A boolean key absent from the JSON reads as false, so a missing reuseAbleTerms cannot be
	 * told apart from an explicit false.
	 */
	@SerializedName("reuseAbleTerms")
	private boolean reuseAbleTerms;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * The camera count bounds are plain ints; a plan sent with min 1 and max 10 reads back 1 and
	 * 10, and both read 0 when absent.
	 */
	@SerializedName("minCameraCount")
	private int minCameraCount;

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
	 * Each FeaturesItem carries its own prices, discount and a single Bundles object, while this
	 * class keeps bundles as a list of BundlesItem.
	 */
	@SerializedName("features")
	private List<FeaturesItem> features;

	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("maxCameraCount")
	private int maxCameraCount;

	@SerializedName("billingCycle")
	private BillingCycle billingCycle;

	/**
	 * An absent bundles or features key leaves the list null rather than empty, so callers
	 * iterating it need a null check.
	 */
	@SerializedName("bundles")
	private List<BundlesItem> bundles;

	@SerializedName("cancelableTerms")
	private boolean cancelableTerms;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private String detail;

	/**
	 * Boolean accessors use the is prefix, giving isReuseAbleTerms and isCancelableTerms, while
	 * the other fields use get.
	 */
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

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getFeatures.
	 */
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
	 * The features and bundles lists print in the list's bracketed form, each element through its
	 * own toString, inside the single quotes.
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
