/*
 * Describes a subscription plan as Gson reads it from JSON: per-camera pricing, camera count
 * bounds, billing and agreement cycles, terms flags, features and bundles. Nested objects map to
 * BillingCycle and Metadata from this package and to AgreementTermsCycle and BundlesItem imported
 * from the authcurrent package. Every member is a plain getter or setter with no checks. Nothing
 * ties minCameraCount to maxCameraCount, or finalPriceForEachCamera to basePriceForEachCamera and
 * discount. PaymentDetail holds one of these.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AgreementTermsCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BundlesItem;

import java.util.List;

public class Subscription{

	/**
	 * Both term flags read as false when their key is absent, the same value an explicit false
	 * gives, so the two cases can't be told apart.
	 */
	@SerializedName("reuseAbleTerms")
	private boolean reuseAbleTerms;

	@SerializedName("metadata")
	private Metadata metadata;

	@SerializedName("minCameraCount")
	private int minCameraCount;

	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("discount")
	private int discount;

	/**
	 * Declared as Object, so a JSON string arrives as a String, null as null and an object as a
	 * map, and callers must check the type before use.
	 */
	@SerializedName("agreementTermsURL")
	private Object agreementTermsURL;

	@SerializedName("title")
	private String title;

	@SerializedName("agreementTermsCycle")
	private AgreementTermsCycle agreementTermsCycle;

	/**
	 * Elements are untyped Object rather than FeaturesItem, so Gson turns each JSON object in the
	 * array into a generic map and each number into a Double.
	 */
	@SerializedName("features")
	private List<Object> features;

	/**
	 * Here the base price is an int, whereas FeaturesItem keeps it as Object, so a fractional JSON
	 * number makes parsing fail.
	 */
	@SerializedName("basePriceForEachCamera")
	private int basePriceForEachCamera;

	@SerializedName("maxCameraCount")
	private int maxCameraCount;

	@SerializedName("billingCycle")
	private BillingCycle billingCycle;

	@SerializedName("cancelableTerms")
	private boolean cancelableTerms;

	/**
	 * The setter stores the list reference and the getter returns it as is, so changes made
	 * through the returned list alter this object. A missing key leaves null, not an empty list.
	 */
	@SerializedName("bundles")
	private List<BundlesItem> bundles;

	@SerializedName("id")
	private int id;

	@SerializedName("detail")
	private Object detail;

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
		// Nested objects and lists print through their own toString, so features shows the
		// contents of its maps and a missing list prints as 'null'.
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
