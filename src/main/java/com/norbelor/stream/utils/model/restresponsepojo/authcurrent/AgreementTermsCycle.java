/*
 * Has no fields, so Gson drops every key of its JSON object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

public class AgreementTermsCycle {

	@Override
 	public String toString(){
		return
			"AgreementTermsCycle{" + 
			"}";
		}
}
