/*
 * Holds the one integer Gson reads from a JSON "months" key; a missing key leaves it 0, and
 * toString gives BillingCycle{months = '12'} for 12.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

import com.google.gson.annotations.SerializedName;

public class BillingCycle {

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
