/*
 * Holds recording settings decoded by Gson. The current archiveAge and recordMode sit beside the
 * lists of values offered in availableArchiveAge and availableMode. Nothing here checks that a
 * current value appears in its list.
 */
package com.norbelor.stream.utils.model.restresponsepojo.authcurrent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordInformation {

    /**
     * Gson builds a List<Integer> from a JSON number array such as [7, 30]. The setter and getter
     * share the list reference without copying it.
     */
    @SerializedName("availableArchiveAge")
    private List<Integer> availableArchiveAge;

    @SerializedName("archiveAge")
    private int archiveAge;

    /**
     * Raw string as sent, and null when the key is absent or holds JSON null.
     */
    @SerializedName("pausedAt")
    private String pausedAt;

    @SerializedName("availableMode")
    private List<String> availableMode;

    @SerializedName("recordMode")
    private String recordMode;

    public void setAvailableArchiveAge(List<Integer> availableArchiveAge){
        this.availableArchiveAge = availableArchiveAge;
    }

    public List<Integer> getAvailableArchiveAge(){
        return availableArchiveAge;
    }

    public void setArchiveAge(int archiveAge){
        this.archiveAge = archiveAge;
    }

    public int getArchiveAge(){
        return archiveAge;
    }

    public void setPausedAt(String pausedAt){
        this.pausedAt = pausedAt;
    }

    public String getPausedAt(){
        return pausedAt;
    }

    public void setAvailableMode(List<String> availableMode){
        this.availableMode = availableMode;
    }

    public List<String> getAvailableMode(){
        return availableMode;
    }

    public void setRecordMode(String recordMode){
        this.recordMode = recordMode;
    }

    public String getRecordMode(){
        return recordMode;
    }

    /**
     * Lists print with List.toString, so an availableArchiveAge of [7, 30] shows as
     * availableArchiveAge = '[7, 30]'.
     */
    @Override
 	public String toString(){
		return 
			"RecordInformation{" + 
			"availableArchiveAge = '" + availableArchiveAge + '\'' + 
			",archiveAge = '" + archiveAge + '\'' + 
			",pausedAt = '" + pausedAt + '\'' + 
			",availableMode = '" + availableMode + '\'' + 
			",recordMode = '" + recordMode + '\'' + 
			"}";
		}
}
