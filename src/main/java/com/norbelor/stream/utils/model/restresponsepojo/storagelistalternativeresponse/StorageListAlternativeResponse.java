/*
 * Wraps a list of StorageListAlternativeResponseItem under the JSON key
 * "StorageListAlternativeResponse", so Gson reads an object whose single property holds the array.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorageListAlternativeResponse{

	@SerializedName("StorageListAlternativeResponse")
	private List<StorageListAlternativeResponseItem> storageListAlternativeResponse;

	/**
	 * The only constructor keeps the list reference it is given, so code that already has parsed
	 * items can wrap them here.
	 */
	public StorageListAlternativeResponse(List<StorageListAlternativeResponseItem> storageListAlternativeResponse) {
		this.storageListAlternativeResponse = storageListAlternativeResponse;
	}

	public void setStorageListAlternativeResponse(List<StorageListAlternativeResponseItem> storageListAlternativeResponse){
		this.storageListAlternativeResponse = storageListAlternativeResponse;
	}

	public List<StorageListAlternativeResponseItem> getStorageListAlternativeResponse(){
		return storageListAlternativeResponse;
	}

	@Override
 	public String toString(){
		// Prints the list through its own toString, so each item's toString appears inside, and a
		// null list prints as 'null'.
		return 
			"StorageListAlternativeResponse{" + 
			"storageListAlternativeResponse = '" + storageListAlternativeResponse + '\'' + 
			"}";
		}
}
