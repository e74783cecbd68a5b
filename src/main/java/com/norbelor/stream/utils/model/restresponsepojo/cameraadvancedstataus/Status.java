/*
 * Carries thirteen boolean flags for one camera's state, covering connection, recording, analysis,
 * alarm and stream error conditions. Each flag is bound to its JSON key by @SerializedName and has
 * a setter and an is-getter. The object is reached through CameraAdvancedStatusItem.getStatus, and
 * toString renders every flag for logging.
 */
package com.norbelor.stream.utils.model.restresponsepojo.cameraadvancedstataus;

import com.google.gson.annotations.SerializedName;

public class Status{

	/**
	 * All flags are primitive booleans, so a key absent from the JSON reads as false. A false
	 * value can therefore mean either reported false or not reported at all.
	 */
	@SerializedName("liveLowResStreamError")
	private boolean liveLowResStreamError;

	@SerializedName("analysing")
	private boolean analysing;

	@SerializedName("livePoorStreamError")
	private boolean livePoorStreamError;

	@SerializedName("recording")
	private boolean recording;

	@SerializedName("program")
	private boolean program;

	@SerializedName("enabled")
	private boolean enabled;

	/**
	 * Nothing here ties connected and connecting together, so both may be true or both false,
	 * depending only on what the JSON sends.
	 */
	@SerializedName("connected")
	private boolean connected;

	@SerializedName("liveHighResStreamError")
	private boolean liveHighResStreamError;

	@SerializedName("recordFailed")
	private boolean recordFailed;

	@SerializedName("recordStreamError")
	private boolean recordStreamError;

	@SerializedName("alarm")
	private boolean alarm;

	@SerializedName("connecting")
	private boolean connecting;

	@SerializedName("analyticStreamError")
	private boolean analyticStreamError;

	/**
	 * Setters change only this in-memory object and run no validation, so any combination of flags
	 * can be stored.
	 */
	public void setLiveLowResStreamError(boolean liveLowResStreamError){
		this.liveLowResStreamError = liveLowResStreamError;
	}

	public boolean isLiveLowResStreamError(){
		return liveLowResStreamError;
	}

	public void setAnalysing(boolean analysing){
		this.analysing = analysing;
	}

	public boolean isAnalysing(){
		return analysing;
	}

	public void setLivePoorStreamError(boolean livePoorStreamError){
		this.livePoorStreamError = livePoorStreamError;
	}

	public boolean isLivePoorStreamError(){
		return livePoorStreamError;
	}

	public void setRecording(boolean recording){
		this.recording = recording;
	}

	public boolean isRecording(){
		return recording;
	}

	public void setProgram(boolean program){
		this.program = program;
	}

	public boolean isProgram(){
		return program;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void setConnected(boolean connected){
		this.connected = connected;
	}

	public boolean isConnected(){
		return connected;
	}

	public void setLiveHighResStreamError(boolean liveHighResStreamError){
		this.liveHighResStreamError = liveHighResStreamError;
	}

	public boolean isLiveHighResStreamError(){
		return liveHighResStreamError;
	}

	public void setRecordFailed(boolean recordFailed){
		this.recordFailed = recordFailed;
	}

	public boolean isRecordFailed(){
		return recordFailed;
	}

	public void setRecordStreamError(boolean recordStreamError){
		this.recordStreamError = recordStreamError;
	}

	public boolean isRecordStreamError(){
		return recordStreamError;
	}

	public void setAlarm(boolean alarm){
		this.alarm = alarm;
	}

	public boolean isAlarm(){
		return alarm;
	}

	public void setConnecting(boolean connecting){
		this.connecting = connecting;
	}

	public boolean isConnecting(){
		return connecting;
	}

	public void setAnalyticStreamError(boolean analyticStreamError){
		this.analyticStreamError = analyticStreamError;
	}

	public boolean isAnalyticStreamError(){
		return analyticStreamError;
	}

	@Override
 	public String toString(){
		// Lists the flags in declaration order, each in single quotes, so a field prints as
		// connected = 'true'. A fully defaulted object prints thirteen 'false' values.
		return 
			"Status{" + 
			"liveLowResStreamError = '" + liveLowResStreamError + '\'' + 
			",analysing = '" + analysing + '\'' + 
			",livePoorStreamError = '" + livePoorStreamError + '\'' + 
			",recording = '" + recording + '\'' + 
			",program = '" + program + '\'' + 
			",enabled = '" + enabled + '\'' + 
			",connected = '" + connected + '\'' + 
			",liveHighResStreamError = '" + liveHighResStreamError + '\'' + 
			",recordFailed = '" + recordFailed + '\'' + 
			",recordStreamError = '" + recordStreamError + '\'' + 
			",alarm = '" + alarm + '\'' + 
			",connecting = '" + connecting + '\'' + 
			",analyticStreamError = '" + analyticStreamError + '\'' + 
			"}";
		}
}
