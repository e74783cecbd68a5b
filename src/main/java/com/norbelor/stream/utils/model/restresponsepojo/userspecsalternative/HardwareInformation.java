/*
 * Holds hardware details read from JSON: Gson writes each field through its @SerializedName key,
 * the setter and getter pairs only pass values through, and toString prints all nine fields.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative;

import com.google.gson.annotations.SerializedName;

public class HardwareInformation{

	/**
	 * Kept as one int with no meaning decoded here; an absent key leaves 0.
	 */
	@SerializedName("features")
	private int features;

	@SerializedName("comments")
	private String comments;

	/**
	 * hardwareID, serialNo and the other strings are stored exactly as sent, and are null when
	 * missing.
	 */
	@SerializedName("hardwareID")
	private String hardwareID;

	@SerializedName("ip")
	private String ip;

	@SerializedName("model")
	private String model;

	@SerializedName("firmware")
	private String firmware;

	/**
	 * The JSON key is upper-case MAC while the field is mAC, so this annotation is what binds
	 * them; without it Gson would look for the key mAC.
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

	@Override
 	public String toString(){
		// Prints the field name mAC rather than the JSON key, and quotes every value, features
		// included.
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
