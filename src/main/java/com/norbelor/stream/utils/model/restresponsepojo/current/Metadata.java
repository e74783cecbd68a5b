/*
 * Empty Gson target: having no fields, it drops every metadata key received.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

public class Metadata{

 	@Override
 	public String toString(){
		return 
			"Metadata{" + 
			"}";
		}
}
