/*
 * Has no fields, so Gson ignores every key and toString returns "RequestFollowUp{}".
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

public class RequestFollowUp {

	@Override
 	public String toString(){
		return 
			"RequestFollowUp{" + 
			"}";
		}
}
