/*
 * Mirrors one attachment record: file name, object storage reference, creation time, and the
 * ticket and user it belongs to, each given both as a string and as a numeric id. Gson fills the
 * fields by their @SerializedName keys, and the accessors only copy values in and out.
 */
package com.norbelor.stream.utils.model.restresponsepojo.usercamera;

import com.google.gson.annotations.SerializedName;

public class AttachmentsItem{

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	@SerializedName("fileName")
	private String fileName;

	/**
	 * ticket and user arrive as strings beside the numeric ticketId and userId, and nothing here
	 * checks that the two agree.
	 */
	@SerializedName("ticket")
	private String ticket;

	@SerializedName("id")
	private int id;

	@SerializedName("user")
	private String user;

	/**
	 * userId and ticketId default to 0 when the JSON omits them.
	 */
	@SerializedName("userId")
	private int userId;

	@SerializedName("ticketId")
	private int ticketId;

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

	@Override
 	public String toString(){
		// Wraps each value in single quotes, so numbers and nulls print as, for example, id = '0'
		// or user = 'null'.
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
