package com.norbelor.stream.utils.model.restresponsepojo.usercamera;

import com.google.gson.annotations.SerializedName;

/**
 * One camera of the camera list, the same item that userspecsalternative reads.
 */
public class UserCameraResponseItem{

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("configured")
	private boolean configured;

	@SerializedName("recordInformation")
	private RecordInformation recordInformation;
}
