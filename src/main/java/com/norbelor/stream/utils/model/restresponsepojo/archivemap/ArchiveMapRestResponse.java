/*
 * Receives a JSON object whose archiveMap key holds an array of number arrays. Gson builds each
 * row from its own inner array, so rows can differ in length.
 */
package com.norbelor.stream.utils.model.restresponsepojo.archivemap;

import com.google.gson.annotations.SerializedName;

public class ArchiveMapRestResponse {
    @SerializedName("archiveMap")
    private double[][] archiveMap;

    public double[][] getArchiveMap() {
        return archiveMap;
    }

    public void setArchiveMap(double[][] archiveMap) {
        this.archiveMap = archiveMap;
    }

    @Override
 	public String toString(){
		return
			"ArchiveMapRestResponse{" + 
			"archiveMap = '" + archiveMap + '\'' + 
			"}";
		}
}
