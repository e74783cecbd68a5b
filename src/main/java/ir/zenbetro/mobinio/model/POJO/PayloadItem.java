/*
 * Gson-mapped record of one payload entry, where every field except cameraName carries a
 * @SerializedName key. cameraName is set through the constructor or its setter instead. Plain
 * getters and setters expose each field, and toString prints all annotated fields but leaves out
 * cameraName.
 */
package ir.zenbetro.mobinio.model.POJO;

import com.google.gson.annotations.SerializedName;

public class PayloadItem {

	/**
	 * path and note are declared as Object, so Gson fills them with whatever the JSON holds: a
	 * String, a Double for any number, a Boolean, a map, a list or null.
	 */
	@SerializedName("path")
	private Object path;

	/**
	 * Without an annotation, Gson uses the field name itself as the key. The class has no
	 * no-argument constructor, so Gson can build instances without running the constructor, which
	 * leaves this null unless the JSON has a cameraName key.
	 */
	private String cameraName;
	@SerializedName("note")
	private Object note;

	public PayloadItem(String cameraName) {
		this.cameraName = cameraName;
	}

	public String getCameraName() {
		return cameraName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public void setPath(Object path){
		this.path = path;
	}

	public Object getPath(){
		return path;
	}

	public void setNote(Object note){
		this.note = note;
	}

	public Object getNote(){
		return note;
	}

	@SerializedName("createdAt")
	private String createdAt;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	/**
	 * Primitive fields such as process, cameraId, id, userId and done stay 0 or false when their
	 * key is missing from the JSON.
	 */
	@SerializedName("process")
	private int process;

	public void setProcess(int process){
		this.process = process;
	}

	public int getProcess(){
		return process;
	}

	@SerializedName("data")
	private String data;

	public void setData(String data){
		this.data = data;
	}

	public String getData(){
		return data;
	}

	@SerializedName("cameraId")
	private int cameraId;

	public void setCameraId(int cameraId){
		this.cameraId = cameraId;
	}

	public int getCameraId(){
		return cameraId;
	}

	@SerializedName("id")
	private int id;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@SerializedName("userId")
	private int userId;

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	@SerializedName("done")
	private boolean done;

	public void setDone(boolean done){
		this.done = done;
	}

	public boolean isDone(){
		return done;
	}

    @SerializedName("info")
    private Info info;

    public void setInfo(Info info){
        this.info = info;
    }

    public Info getInfo(){
        return info;
    }

	@SerializedName("updatedAt")
	private String updatedAt;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	@Override
	public String toString(){
		return 
			"PayloadItem{" + 
			"path = '" + path + '\'' + 
			",note = '" + note + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",process = '" + process + '\'' + 
			",data = '" + data + '\'' + 
			",cameraId = '" + cameraId + '\'' + 
			",id = '" + id + '\'' + 
			",userId = '" + userId + '\'' + 
			",done = '" + done + '\'' + 
			",info = '" + info + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			"}";
		}
}
