package com.norbelor.stream.utils;

/**
 * A camera as the screens show it. Gson writes and reads it with its field names.
 */
public class CctvCamera {

    private String id;
    private String name;
    private boolean enable;
    private boolean recording;
    private boolean configured;

    /**
     * Free flag for the screens; the add-camera list marks cameras already in a home slot with it.
     */
    public boolean sth;

    public CctvCamera(String id, String name, boolean enable, boolean recording, boolean configured) {
        this.id = id;
        this.name = name;
        this.enable = enable;
        this.recording = recording;
        this.configured = configured;
    }

    /**
     * An empty home slot; HomeFragment passes -1.
     */
    public CctvCamera(int id) {
        this.id = String.valueOf(id);
    }

    /**
     * Name first, then id.
     */
    public CctvCamera(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isConfigured() {
        return configured;
    }
}
