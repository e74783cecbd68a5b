/*
 * Gson-mapped payload holding a camera id and an AttributeInfo that is read from the JSON key
 * info.
 */
package ir.zenbetro.mobinio.model.POJO.attribute;

import com.google.gson.annotations.SerializedName;

public class AttributePayload {

	@SerializedName("cameraId")
	private int cameraId;

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
	}

	/**
	 * The Java name differs from the JSON key, so only the annotation decides what Gson reads and
	 * writes.
	 */
	@SerializedName("info")
	private AttributeInfo attributeInfo;

	public void setAttributeInfo(AttributeInfo attributeInfo){
		this.attributeInfo = attributeInfo;
	}

	public AttributeInfo getAttributeInfo(){
		return attributeInfo;
	}

	@Override
	public String toString(){
		return 
			"Payload{" + 
			"cameraId = '" + cameraId + '\'' + 
			",info = '" + attributeInfo + '\'' + 
			"}";
		}
}
