package com.norbelor.stream.utils.model.restresponsepojo.cameramanufacturers;

import com.google.gson.annotations.SerializedName;

/**
 * CameraSettingsFragment_m sorts these, writes them back to JSON and reads "Name" and
 * "Manufacturer" from that text, so both keys must survive the round trip.
 */
public class ManufacturerResponseItem{

	@SerializedName("Name")
	private String name;

	@SerializedName("Manufacturer")
	private int manufacturer;

	public String getName(){
		return name;
	}
}
