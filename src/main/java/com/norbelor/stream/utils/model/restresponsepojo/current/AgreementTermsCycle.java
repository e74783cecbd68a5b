/*
 * Has no fields, so Gson skips every key inside this JSON object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

public class AgreementTermsCycle{

	@Override
 	public String toString(){
		return 
			"AgreementTermsCycle{" + 
			"}";
		}
}
