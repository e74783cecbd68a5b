/*
 * Has no fields; parsing keeps nothing and toString always gives RequestFollowUp{}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.usercamera;

public class RequestFollowUp{

	@Override
 	public String toString(){
		return 
			"RequestFollowUp{" + 
			"}";
		}
}
