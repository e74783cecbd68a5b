/*
 * Declares no fields, so Gson ignores every key in the matching JSON object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

public class Metadata{

	@Override
 	public String toString(){
		return 
			"Metadata{" + 
			"}";
		}
}
