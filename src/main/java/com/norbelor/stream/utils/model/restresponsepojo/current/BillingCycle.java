/*
 * No fields: Gson ignores this object's keys, and toString always prints BillingCycle{}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

public class BillingCycle{

	@Override
 	public String toString(){
		return 
			"BillingCycle{" + 
			"}";
		}
}
