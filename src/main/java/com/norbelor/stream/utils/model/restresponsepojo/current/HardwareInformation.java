/*
 * Carries a device's hardware details as Gson decodes them, each field tied to its JSON key by
 * SerializedName. Every value except features is kept as raw text with no format check. Absent
 * keys leave null, or 0 for features.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

public class HardwareInformation{

	/**
	 * Here features is a single int, unlike the list of FeaturesItem that Subscription reads under
	 * the same key.
	 */
	@SerializedName("features")
	private int features;

	@SerializedName("comments")
	private String comments;

	@SerializedName("hardwareID")
	private String hardwareID;

	@SerializedName("ip")
	private String ip;

	@SerializedName("model")
	private String model;

	@SerializedName("firmware")
	private String firmware;

	/**
	 * The JSON key is upper-case MAC while the field is mAC; the annotation carries the mapping,
	 * and the accessors are getMAC and setMAC.
	 */
	@SerializedName("MAC")
	private String mAC;

	@SerializedName("manufacturer")
	private String manufacturer;

	@SerializedName("serialNo")
	private String serialNo;

	public void setFeatures(int features){
		this.features = features;
	}

	public int getFeatures(){
		return features;
	}

	public void setComments(String comments){
		this.comments = comments;
	}

	public String getComments(){
		return comments;
	}

	public void setHardwareID(String hardwareID){
		this.hardwareID = hardwareID;
	}

	public String getHardwareID(){
		return hardwareID;
	}

	public void setIp(String ip){
		this.ip = ip;
	}

	public String getIp(){
		return ip;
	}

	public void setModel(String model){
		this.model = model;
	}

	public String getModel(){
		return model;
	}

	public void setFirmware(String firmware){
		this.firmware = firmware;
	}

	public String getFirmware(){
		return firmware;
	}

	public void setMAC(String mAC){
		this.mAC = mAC;
	}

	public String getMAC(){
		return mAC;
	}

	public void setManufacturer(String manufacturer){
		this.manufacturer = manufacturer;
	}

	public String getManufacturer(){
		return manufacturer;
	}

	public void setSerialNo(String serialNo){
		this.serialNo = serialNo;
	}

	public String getSerialNo(){
		return serialNo;
	}

	/**
	 * Prints the fields in declaration order, each in single quotes.
	 */
	@Override
 	public String toString(){
		return 
			"HardwareInformation{" + 
			"features = '" + features + '\'' + 
			",comments = '" + comments + '\'' + 
			",hardwareID = '" + hardwareID + '\'' + 
			",ip = '" + ip + '\'' + 
			",model = '" + model + '\'' + 
			",firmware = '" + firmware + '\'' + 
			",mAC = '" + mAC + '\'' + 
			",manufacturer = '" + manufacturer + '\'' + 
			",serialNo = '" + serialNo + '\'' + 
			"}";
		}
}
