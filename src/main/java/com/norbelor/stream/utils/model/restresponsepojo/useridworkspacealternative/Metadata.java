/*
 * An empty holder: Gson drops any keys inside "metadata", so toString always gives Metadata{}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative;

public class Metadata{
 	@Override
 	public String toString(){
		return 
			"Metadata{" + 
			"}";
		}
}
