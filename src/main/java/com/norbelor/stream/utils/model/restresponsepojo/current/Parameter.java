/*
 * Having no fields, this Gson target discards all parameter content; toString prints Parameter{}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

public class Parameter{

 	@Override
 	public String toString(){
		return 
			"Parameter{" + 
			"}";
		}
}
