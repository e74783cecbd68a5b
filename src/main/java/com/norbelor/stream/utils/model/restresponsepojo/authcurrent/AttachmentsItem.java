/*
 * Mirrors one attachment record read from JSON. Gson creates it through the implicit no-argument
 * constructor and fills each field by its @SerializedName key, so absent keys leave ids at 0 and
 * strings null.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

public class AttachmentsItem {

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("fileName")
	private String fileName;

	/**
	 * id, ticketId and userId are primitive ints. A JSON null or a missing key reads as 0, which
	 * cannot be told apart from a real 0, and a fractional value such as 2.5 makes Gson throw.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	/**
	 * ticket and user are declared as strings. If the JSON puts an object under either key, Gson
	 * fails with a syntax exception instead of skipping it.
	 */
	@SerializedName("ticket")
	private String ticket;

	@SerializedName("ticketId")
	private int ticketId;

	@SerializedName("user")
	private String user;

	@SerializedName("userId")
	private int userId;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setObjectStorageReference(String objectStorageReference){
		this.objectStorageReference = objectStorageReference;
	}

	public String getObjectStorageReference(){
		return objectStorageReference;
	}

	public void setFileName(String fileName){
		this.fileName = fileName;
	}

	public String getFileName(){
		return fileName;
	}

	public void setTicket(String ticket){
		this.ticket = ticket;
	}

	public String getTicket(){
		return ticket;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setUser(String user){
		this.user = user;
	}

	public String getUser(){
		return user;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setTicketId(int ticketId){
		this.ticketId = ticketId;
	}

	public int getTicketId(){
		return ticketId;
	}

	/**
	 * Lists fields in setter order rather than declaration order, so objectStorageReference comes
	 * before fileName, as in "createdAt = 'null',objectStorageReference = 'null',fileName = ...".
	 */
	@Override
 	public String toString(){
		return
			"AttachmentsItem{" + 
			"createdAt = '" + createdAt + '\'' + 
			",objectStorageReference = '" + objectStorageReference + '\'' + 
			",fileName = '" + fileName + '\'' + 
			",ticket = '" + ticket + '\'' + 
			",id = '" + id + '\'' + 
			",user = '" + user + '\'' + 
			",userId = '" + userId + '\'' + 
			",ticketId = '" + ticketId + '\'' + 
			"}";
		}
}
