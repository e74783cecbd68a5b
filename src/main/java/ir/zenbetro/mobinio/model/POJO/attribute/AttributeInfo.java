/*
 * Carries one camera's connection settings, filled through setters, for Gson to map to JSON under
 * the @SerializedName keys; it has no getters.
 */
package ir.zenbetro.mobinio.model.POJO.attribute;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the camera attributes sent under the key info of AttributePayload.
 */
public class AttributeInfo {

	/**
	 * The annotation, not the field name, sets the JSON key, so the field can be renamed freely
	 * but editing manufacturerCode changes the key.
	 */
	@SerializedName("manufacturerCode")
	private int manufactureCode;

	@SerializedName("password")
	private String password;

	@SerializedName("url")
	private String url;

	@SerializedName("username")
	private String username;

	@SerializedName("port")
	private String port;

	@SerializedName("securePort")
	private String securePort;

	@SerializedName("streamPort")
	private String streamPort;

	@SerializedName("extraPorts")
	private String extraPorts;

	@SerializedName("channel")
	private String channel;

	/**
	 * Primitive fields stay 0 or false when never set, while unset String fields stay null.
	 */
	@SerializedName("useSSL")
	private boolean useSSL;

	public void setManufactureCode(int manufactureCode){
		this.manufactureCode = manufactureCode;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public void setPort(String port){
		this.port = port;
	}

	public void setSecurePort(String securePort){
		this.securePort = securePort;
	}

	public void setStreamPort(String streamPort){
		this.streamPort = streamPort;
	}

	public void setExtraPorts(String extraPorts){
		this.extraPorts = extraPorts;
	}

	public void setChannel(String channel){
		this.channel = channel;
	}

	public void setUseSSL(boolean useSSL){
		this.useSSL = useSSL;
	}
}
