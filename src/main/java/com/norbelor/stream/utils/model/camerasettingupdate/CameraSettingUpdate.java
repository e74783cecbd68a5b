/*
 * Holds a camera's connection values: three ports, the channel, the manufacturer code, URL,
 * credentials, extra ports and an SSL flag. It is a mutable bean with no checks. Gson maps each
 * field to the JSON key given in its @SerializedName, and callers set values through the
 * all-fields constructor or the setters. Any int is accepted for the ports, the channel and the
 * manufacturer code.
 */
package com.norbelor.stream.utils.model.camerasettingupdate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraSettingUpdate {

	@SerializedName("securePort")
	private int securePort;

	@SerializedName("password")
	private String password;

	@SerializedName("port")
	private int port;

	@SerializedName("streamPort")
	private int streamPort;

	@SerializedName("channel")
	private int channel;

	@SerializedName("manufacturerCode")
	private int manufacturerCode;

	@SerializedName("url")
	private String url;

	/**
	 * Written as a JSON array of numbers. With Gson's default settings a null list is left out of
	 * the output rather than written as an empty array.
	 */
	@SerializedName("extraPorts")
	private List<Integer> extraPorts;

	@SerializedName("username")
	private String username;

	/**
	 * This is a primitive boolean, so it is always written. When read from JSON that lacks the
	 * key, it stays false.
	 */
	@SerializedName("useSSL")
	private boolean useSSL;

	/**
	 * Assigns all ten fields in one step. extraPorts keeps the caller's list reference, not a
	 * copy, so later changes to that list show up here and in any JSON written afterwards.
	 */
	public CameraSettingUpdate(int securePort, String password, int port, int streamPort, int channel, int manufacturerCode, String url, List<Integer> extraPorts, String username, boolean useSSL) {
		this.securePort = securePort;
		this.password = password;
		this.port = port;
		this.streamPort = streamPort;
		this.channel = channel;
		this.manufacturerCode = manufacturerCode;
		this.url = url;
		this.extraPorts = extraPorts;
		this.username = username;
		this.useSSL = useSSL;
	}

	public void setSecurePort(int securePort){
		this.securePort = securePort;
	}

	public int getSecurePort(){
		return securePort;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setPort(int port){
		this.port = port;
	}

	public int getPort(){
		return port;
	}

	public void setStreamPort(int streamPort){
		this.streamPort = streamPort;
	}

	public int getStreamPort(){
		return streamPort;
	}

	public void setChannel(int channel){
		this.channel = channel;
	}

	public int getChannel(){
		return channel;
	}

	public void setManufacturerCode(int manufacturerCode){
		this.manufacturerCode = manufacturerCode;
	}

	public int getManufacturerCode(){
		return manufacturerCode;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setExtraPorts(List<Integer> extraPorts){
		this.extraPorts = extraPorts;
	}

	public List<Integer> getExtraPorts(){
		return extraPorts;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public void setUseSSL(boolean useSSL){
		this.useSSL = useSSL;
	}

	/**
	 * Uses the is- prefix because the field is boolean, so bean introspection sees a property
	 * named useSSL.
	 */
	public boolean isUseSSL(){
		return useSSL;
	}

	/**
	 * Puts each value in single quotes and joins the fields with commas and no space, in
	 * declaration order. For example, port 554, streamPort 0 and a null url print as ",port =
	 * '554',streamPort = '0'" and ",url = 'null'".
	 */
	@Override
	public String toString(){
		return
			"CameraSettingUpdate{" + 
			"securePort = '" + securePort + '\'' + 
			",password = '" + password + '\'' + 
			",port = '" + port + '\'' + 
			",streamPort = '" + streamPort + '\'' + 
			",channel = '" + channel + '\'' + 
			",manufacturerCode = '" + manufacturerCode + '\'' + 
			",url = '" + url + '\'' + 
			",extraPorts = '" + extraPorts + '\'' + 
			",username = '" + username + '\'' + 
			",useSSL = '" + useSSL + '\'' + 
			"}";
		}
}
