/*
 * Gson-mapped envelope that pairs an event string with an AttributePayload read from the payload
 * key.
 */
package ir.zenbetro.mobinio.model.POJO.attribute;

import com.google.gson.annotations.SerializedName;

public class AttributeUpdate {

	@SerializedName("payload")
	private AttributePayload attributePayload;

	public void setAttributePayload(AttributePayload attributePayload){
		this.attributePayload = attributePayload;
	}

	public AttributePayload getAttributePayload(){
		return attributePayload;
	}

	/**
	 * The event is a plain string, and nothing here checks its value.
	 */
	@SerializedName("event")
	private String event;

	public void setEvent(String event){
		this.event = event;
	}

	public String getEvent(){
		return event;
	}

	/**
	 * Labels itself Response in the output and nests the payload's own toString.
	 */
	@Override
	public String toString(){
		return 
			"Response{" + 
			"payload = '" + attributePayload + '\'' + 
			",event = '" + event + '\'' + 
			"}";
		}
}
