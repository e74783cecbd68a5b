/*
 * Describes a subscription plan as Gson decodes it. Scalar fields come from the JSON keys named in
 * @SerializedName, and the features and bundles arrays become lists of FeaturesItem and
 * BundlesItem. Pricing appears both as base and final per-camera prices with a discount, and as
 * camera-count bounds, all stored as sent with no value derived from or checked against another.
 * PaymentDetail holds one of these under its subscription key, and FeaturesItem uses the same
 * Metadata type for its own metadata object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription {

    /**
     * Kept as a plain string and not parsed or validated as a URL.
     */
    @SerializedName("agreementTermsURL")
    private String agreementTermsURL;

    @SerializedName("agreementTermsCycle")
    private AgreementTermsCycle agreementTermsCycle;

    /**
     * Each array element becomes a FeaturesItem. An absent key leaves null rather than an empty
     * list, so check for null before iterating.
     */
    @SerializedName("features")
    private List<FeaturesItem> features;

    @SerializedName("id")
    private int id;

    @SerializedName("metadata")
    private Metadata metadata;

    /**
     * Neither camera-count bound is checked against the other or against any purchased count here.
     * Both default to 0 when missing.
     */
    @SerializedName("minCameraCount")
    private int minCameraCount;

    @SerializedName("discount")
    private int discount;

    /**
     * Stored independently of finalPriceForEachCamera and discount. No arithmetic in this class
     * links the three.
     */
    @SerializedName("basePriceForEachCamera")
    private int basePriceForEachCamera;

    @SerializedName("maxCameraCount")
    private int maxCameraCount;

    @SerializedName("finalPriceForEachCamera")
    private int finalPriceForEachCamera;

    @SerializedName("billingCycle")
    private BillingCycle billingCycle;

    @SerializedName("bundles")
    private List<BundlesItem> bundles;

    /**
     * Booleans default to false when the key is absent, so a missing cancelableTerms reads the
     * same as an explicit false. The getters use the is prefix, as isCancelableTerms and
     * isReuseAbleTerms.
     */
    @SerializedName("cancelableTerms")
    private boolean cancelableTerms;

    @SerializedName("reuseAbleTerms")
    private boolean reuseAbleTerms;

    @SerializedName("detail")
    private String detail;

    @SerializedName("title")
    private String title;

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

    /**
     * Starts with reuseAbleTerms, following accessor order rather than declaration order. Features
     * and bundles print every element through each item's toString, so the output grows with list
     * size.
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
