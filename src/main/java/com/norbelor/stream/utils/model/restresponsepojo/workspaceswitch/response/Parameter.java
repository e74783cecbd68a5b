/*
 * Has no fields, so Gson skips every key of its JSON object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

public class Parameter{

	@Override
 	public String toString(){
		return 
			"Parameter{" + 
			"}";
		}
}
