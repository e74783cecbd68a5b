/*
 * Holds camera connection values under the same JSON keys as the fuller CameraSettingUpdate bean.
 * Gson maps them by @SerializedName and reads and writes the fields directly, so password and
 * extraPorts still travel in the JSON even though this class gives them no getter or setter. The
 * class performs no range or format checks.
 */
package com.norbelor.stream.utils.model.camerasettingupdate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraSettingUpdateInitial {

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

	@SerializedName("username")
	private String username;

	@SerializedName("extraPorts")
	private List<Integer> extraPorts;

	/**
	 * This is a primitive boolean, so a missing key or a JSON null leaves it false. That cannot be
	 * told apart from an explicit false.
	 */
	@SerializedName("useSSL")
	private boolean useSSL;

	/**
	 * Copies each argument into its field. extraPorts is stored as the caller's own list, not a
	 * copy, so mutating that list later changes what Gson writes.
	 */
	public CameraSettingUpdateInitial(int securePort, String password, int port, int streamPort, int manufacturerCode, String url, List<Integer> extraPorts, String username, boolean useSSL) {
		this.securePort = securePort;
		this.password = password;
		this.port = port;
		this.streamPort = streamPort;
		this.manufacturerCode = manufacturerCode;
		this.url = url;
		this.username = username;
		this.extraPorts = extraPorts;
		this.useSSL = useSSL;
	}

	public void setSecurePort(int securePort){
		this.securePort = securePort;
	}

	public int getSecurePort(){
		return securePort;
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
	 * Named with the is- prefix because the field is boolean. Bean tools therefore report the
	 * property as useSSL.
	 */
	public boolean isUseSSL(){
		return useSSL;
	}
}
