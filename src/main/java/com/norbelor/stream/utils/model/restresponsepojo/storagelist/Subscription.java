/*
 * Holds per-camera price numbers, minimum and maximum camera counts, two term flags, a title and a
 * detail text. It also holds nested Metadata, AgreementTermsCycle and BillingCycle objects and
 * lists of FeaturesItem and BundlesItem, all taken from the authcurrent package, so both response
 * sets share these nested shapes. PaymentDetail reaches this class through its "subscription" key.
 * Accessors only store and return values, so no price is computed here: finalPriceForEachCamera,
 * basePriceForEachCamera and discount arrive as separate values, and nothing enforces a relation
 * between them.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AgreementTermsCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BillingCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BundlesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.FeaturesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.Metadata;

import java.util.List;

public class Subscription {

	/**
	 * Both boolean flags default to false when their keys are absent. Their getters use the is
	 * prefix: isReuseAbleTerms and isCancelableTerms.
	 */
	@SerializedName("reuseAbleTerms")
	private boolean reuseAbleTerms;

	@SerializedName("metadata")
	private Metadata metadata;

	/**
	 * minCameraCount and maxCameraCount are kept as given. Nothing checks that min is at most max
	 * or that either one is positive.
	 */
	@SerializedName("minCameraCount")
	private int minCameraCount;

	/**
	 * Prices and discount are ints, so a JSON decimal such as 9.5 in these keys makes Gson's parse
	 * fail instead of rounding.
	 */
	@SerializedName("finalPriceForEachCamera")
	private int finalPriceForEachCamera;

	@SerializedName("discount")
	private int discount;

	/**
	 * agreementTermsURL is a plain string and is neither validated nor opened here.
	 */
	@SerializedName("agreementTermsURL")
	private String agreementTermsURL;

	@SerializedName("title")
	private String title;

	@SerializedName("agreementTermsCycle")
	private AgreementTermsCycle agreementTermsCycle;

	/**
	 * features and bundles are null, not empty, when their keys are missing. Their getters return
	 * the stored lists themselves.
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

	/**
	 * id defaults to 0 when the key is absent.
	 */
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

	@Override
 	public String toString(){
		// Nested objects and lists print through their own toString inside the quotes, so the
		// output can cover the whole metadata, features and bundles trees. A null billingCycle
		// shows as 'null'.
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
