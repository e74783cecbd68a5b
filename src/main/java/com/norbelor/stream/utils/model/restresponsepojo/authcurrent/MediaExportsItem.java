/*
 * Represents one media export entry decoded by Gson, with each field bound to a JSON key by
 * @SerializedName. The camera string is kept alongside the numeric cameraId, and nothing here
 * links or compares the two. The accessors just store and return values.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

public class MediaExportsItem {

    @SerializedName("camera")
    private String camera;

    @SerializedName("cameraId")
    private int cameraId;

    @SerializedName("note")
    private String note;

    @SerializedName("objectStorageReference")
    private String objectStorageReference;

    /**
     * Stored as sent, with no unit conversion or range check, so a negative number passes through
     * unchanged. An absent key leaves 0.
     */
    @SerializedName("requestLength")
    private int requestLength;

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    /**
     * Status and type are free strings, and this class enforces no set of allowed values.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("requestFor")
    private String requestFor;

    public void setNote(String note){
        this.note = note;
    }

    public String getNote(){
        return note;
    }

    public void setObjectStorageReference(String objectStorageReference){
        this.objectStorageReference = objectStorageReference;
    }

    public String getObjectStorageReference(){
        return objectStorageReference;
    }

    public void setCameraId(int cameraId){
        this.cameraId = cameraId;
    }

    public int getCameraId(){
        return cameraId;
    }

    public void setRequestLength(int requestLength){
        this.requestLength = requestLength;
    }

    public int getRequestLength(){
        return requestLength;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setCamera(String camera){
        this.camera = camera;
    }

    public String getCamera(){
        return camera;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    public void setRequestFor(String requestFor){
        this.requestFor = requestFor;
    }

    public String getRequestFor(){
        return requestFor;
    }

    /**
     * Lists fields in the order their accessors appear, starting with note, rather than in
     * declaration order. So the output does not begin with camera.
     */
    @Override
 	public String toString(){
		return 
			"MediaExportsItem{" + 
			"note = '" + note + '\'' + 
			",objectStorageReference = '" + objectStorageReference + '\'' + 
			",cameraId = '" + cameraId + '\'' + 
			",requestLength = '" + requestLength + '\'' + 
			",id = '" + id + '\'' + 
			",camera = '" + camera + '\'' + 
			",type = '" + type + '\'' + 
			",status = '" + status + '\'' + 
			",requestFor = '" + requestFor + '\'' + 
			"}";
		}
}
