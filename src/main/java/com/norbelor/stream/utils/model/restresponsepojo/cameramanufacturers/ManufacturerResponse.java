/*
 * Wraps the list found under the JSON key ManufacturerResponse so Gson can read it into a typed
 * list of ManufacturerResponseItem; the constructor, setter and getter all share that one list
 * reference.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameramanufacturers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManufacturerResponse {

	@SerializedName("ManufacturerResponse")
	private List<ManufacturerResponseItem> manufacturerResponse;

	/**
	 * Gson sets the field straight from the JSON, so this constructor serves code that builds the
	 * wrapper itself.
	 */
	public ManufacturerResponse(List<ManufacturerResponseItem> manufacturerResponse) {
		this.manufacturerResponse = manufacturerResponse;
	}

	public void setManufacturerResponse(List<ManufacturerResponseItem> manufacturerResponse){
		this.manufacturerResponse = manufacturerResponse;
	}

	public List<ManufacturerResponseItem> getManufacturerResponse(){
		return manufacturerResponse;
	}

	@Override
 	public String toString(){
		return 
			"ManufacturerResponse{" + 
			"manufacturerResponse = '" + manufacturerResponse + '\'' + 
			"}";
		}
}
