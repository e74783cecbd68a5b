/*
 * Holds one camera frame with the camera's identifier and the stream timestamp, all as plain
 * strings that Gson maps to and from the JSON keys named in each field's annotation.
 */
package com.norbelor.stream.utils.model.snapshot;

import com.google.gson.annotations.SerializedName;

public class Snapshot
{
    /**
     * The JSON key comes from the annotation, not the field name, so renaming a field leaves the
     * wire format unchanged while editing the annotation string changes it.
     */
    @SerializedName("image")
    private String image;

    @SerializedName("cameraId")
    private String cameraId;

    @SerializedName("streamDate")
    private String streamDate;

    public Snapshot(String image, String cameraId, String streamDate)
    {
        this.image = image;
        this.cameraId = cameraId;
        this.streamDate = streamDate;
    }

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return this.image;
    }

    public void setCameraId(String cameraId){
        this.cameraId = cameraId;
    }

    public String getCameraId(){
        return this.cameraId;
    }

    public void setStreamDate(String streamDate){
        this.streamDate = streamDate;
    }

    public String getStreamDate(){
        return this.streamDate;
    }

    /**
     * Null fields print as the word null instead of failing, because string concatenation converts
     * them.
     */
    @Override
    public String toString()
    {
        return
                "Snapshot{" +
                        "image = '" + image + '\'' +
                        ",cameraId = '" + cameraId + '\'' +
                        ",streamDate = '" + streamDate + '\'' +
                        "}";
    }
}
