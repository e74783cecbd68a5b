/*
 * Has no fields, so Gson keeps none of the JSON object's keys, and toString always returns
 * "Metadata{}".
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo;

public class Metadata{

	@Override
	public String toString() {
		return "Metadata{" +

				"}";
	}
}
