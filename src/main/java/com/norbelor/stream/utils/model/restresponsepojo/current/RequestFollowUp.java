package com.norbelor.stream.utils.model.restresponsepojo.current;

/**
 * Declares no fields, so a parsed instance carries no data from its JSON object.
 */
public class RequestFollowUp{

 	@Override
 	public String toString(){
		return 
			"RequestFollowUp{" + 
			"}";
		}
}
