/*
 * Describes a subscription plan as Gson reads it from JSON. It combines plain values with nested
 * objects whose classes live in the authcurrent package: AgreementTermsCycle, BillingCycle, and
 * lists of FeaturesItem and BundlesItem. Each accessor only reads or writes its field, and no
 * price, discount or camera count is computed or cross-checked here. PaymentDetail holds an
 * instance of this class, so this toString output appears nested inside PaymentDetail.toString.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

import com.google.gson.annotations.SerializedName;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AgreementTermsCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BillingCycle;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.BundlesItem;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.FeaturesItem;

import java.util.List;

public class Subscription {

    /**
     * The boolean keys reuseAbleTerms and cancelableTerms default to false when absent. Their
     * getters use the is prefix, and because Gson maps by field, renaming a getter does not change
     * parsing.
     */
    @SerializedName("reuseAbleTerms")
    private boolean reuseAbleTerms;

    /**
     * Metadata declares no fields, so whatever the JSON holds under metadata is discarded. Only an
     * empty Metadata instance remains, or null when the key is absent.
     */
    @SerializedName("metadata")
    private Metadata metadata;

    @SerializedName("minCameraCount")
    private int minCameraCount;

    /**
     * Prices, discount and camera counts are read as ints, so a JSON number with a fractional part
     * makes Gson fail the parse instead of rounding.
     */
    @SerializedName("finalPriceForEachCamera")
    private int finalPriceForEachCamera;

    @SerializedName("discount")
    private int discount;

    /**
     * Kept as the raw string from the JSON; nothing here parses or checks it as a URL.
     */
    @SerializedName("agreementTermsURL")
    private String agreementTermsURL;

    @SerializedName("title")
    private String title;

    @SerializedName("agreementTermsCycle")
    private AgreementTermsCycle agreementTermsCycle;

    /**
     * features and bundles are null when their keys are absent and empty when the JSON arrays are
     * empty, so code that iterates them needs a null check.
     */
    @SerializedName("features")
    private List<FeaturesItem> features;

    @SerializedName("basePriceForEachCamera")
    private int basePriceForEachCamera;

    /**
     * minCameraCount and maxCameraCount are stored separately, and nothing here requires the
     * minimum to stay at or below the maximum.
     */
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

    public void setReuseAbleTerms(boolean reuseAbleTerms) {
        this.reuseAbleTerms = reuseAbleTerms;
    }

    public boolean isReuseAbleTerms() {
        return reuseAbleTerms;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMinCameraCount(int minCameraCount) {
        this.minCameraCount = minCameraCount;
    }

    public int getMinCameraCount() {
        return minCameraCount;
    }

    public void setFinalPriceForEachCamera(int finalPriceForEachCamera) {
        this.finalPriceForEachCamera = finalPriceForEachCamera;
    }

    public int getFinalPriceForEachCamera() {
        return finalPriceForEachCamera;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setAgreementTermsURL(String agreementTermsURL) {
        this.agreementTermsURL = agreementTermsURL;
    }

    public String getAgreementTermsURL() {
        return agreementTermsURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAgreementTermsCycle(AgreementTermsCycle agreementTermsCycle) {
        this.agreementTermsCycle = agreementTermsCycle;
    }

    public AgreementTermsCycle getAgreementTermsCycle() {
        return agreementTermsCycle;
    }

    public void setFeatures(List<FeaturesItem> features) {
        this.features = features;
    }

    public List<FeaturesItem> getFeatures() {
        return features;
    }

    public void setBasePriceForEachCamera(int basePriceForEachCamera) {
        this.basePriceForEachCamera = basePriceForEachCamera;
    }

    public int getBasePriceForEachCamera() {
        return basePriceForEachCamera;
    }

    public void setMaxCameraCount(int maxCameraCount) {
        this.maxCameraCount = maxCameraCount;
    }

    public int getMaxCameraCount() {
        return maxCameraCount;
    }

    public void setBillingCycle(BillingCycle billingCycle) {
        this.billingCycle = billingCycle;
    }

    public BillingCycle getBillingCycle() {
        return billingCycle;
    }

    public void setBundles(List<BundlesItem> bundles) {
        this.bundles = bundles;
    }

    public List<BundlesItem> getBundles() {
        return bundles;
    }

    public void setCancelableTerms(boolean cancelableTerms) {
        this.cancelableTerms = cancelableTerms;
    }

    public boolean isCancelableTerms() {
        return cancelableTerms;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Produces all sixteen fields in declaration order, each in single quotes. Nested objects and
     * lists add their own toString, so metadata shows as 'Metadata{}' or 'null', and a
     * minCameraCount of 1 gives ,minCameraCount = '1'.
     */
    @Override
    public String toString() {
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
