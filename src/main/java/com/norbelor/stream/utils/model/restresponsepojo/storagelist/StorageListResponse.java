/*
 * Wraps a list of StorageListResponseItem under the JSON key "StorageListResponse". The only
 * constructor takes that list, so code that builds one must supply it, and the list is stored as
 * passed, without copying.
 */
package com.norbelor.stream.utils.model.restresponsepojo.storagelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorageListResponse {

	public StorageListResponse(List<StorageListResponseItem> storageListResponse)
	{
		this.storageListResponse = storageListResponse;
	}
	@SerializedName("StorageListResponse")
	private List<StorageListResponseItem> storageListResponse;

	public void setStorageListResponse(List<StorageListResponseItem> storageListResponse){
		this.storageListResponse = storageListResponse;
	}

	public List<StorageListResponseItem> getStorageListResponse(){
		return storageListResponse;
	}

	@Override
 	public String toString(){
		// The list prints through its own toString, so each item's toString appears inside the
		// quotes.
		return 
			"StorageListResponse{" + 
			"storageListResponse = '" + storageListResponse + '\'' + 
			"}";
		}
}
