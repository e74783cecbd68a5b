/*
 * Gson request body carrying one note string under the key "note".
 */
package com.norbelor.stream.utils.model.note;

import com.google.gson.annotations.SerializedName;

public class NoteRequest{

	@SerializedName("note")
	private String note;

	public NoteRequest(String note){
		this.note = note;
	}
}
