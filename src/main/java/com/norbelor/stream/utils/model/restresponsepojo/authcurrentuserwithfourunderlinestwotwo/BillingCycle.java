/*
 * Holds the "months" value of a billing cycle read by Gson, and an absent key leaves it 0. For 12,
 * toString gives BillingCycle{months = '12'}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

import com.google.gson.annotations.SerializedName;

public class BillingCycle{

	@SerializedName("months")
	private int months;

	public void setMonths(int months){
		this.months = months;
	}

	public int getMonths(){
		return months;
	}

	@Override
 	public String toString(){
		return 
			"BillingCycle{" + 
			"months = '" + months + '\'' + 
			"}";
		}
}
