/*
 * Empty Gson target: any JSON object maps here with all its keys discarded.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

public class Metadata {

    @Override
 	public String toString(){
		return 
			"Metadata{" + 
			"}";
		}
}
