/*
 * Maps one attachment JSON object onto plain fields through Gson SerializedName keys, which match
 * the field names here. The setters and getters only store and return values, and toString puts
 * every field on one line.
 */
package com.norbelor.stream.utils.model.restresponsepojo.current;

import com.google.gson.annotations.SerializedName;

public class AttachmentsItem{

	/**
	 * createdAt is kept as the raw JSON text; nothing here parses or checks its time format.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("objectStorageReference")
	private String objectStorageReference;

	@SerializedName("fileName")
	private String fileName;

	@SerializedName("ticket")
	private String ticket;

	/**
	 * A missing numeric key leaves id, userId or ticketId at 0, so a real 0 cannot be told apart
	 * from an absent value.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("user")
	private String user;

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
		// Every value is wrapped in single quotes, ints included, and a null field prints as
		// 'null'; with id 7 the output holds ,id = '7'.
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
