package com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity;

import android.text.TextUtils;

/**
 * Data holder for the new-version record parsed from the "data" object of the version-check reply.
 */
public class Entity_NewRes {



	public String project_name;
	public String content;
	public String url;
	/**
	 * "0kb" is the value Dialog_AppUpdate treats as "size unknown" and hides.
	 */
	public String resourceSize = "0kb";
	public String code;
	public String upDate;


	public String version = "1.0";
	public String resourceId = "0";
	public String type;
	public String android_type;
	public String is_force;

	/**
	 * Resets the text fields to non-null defaults, so any field a reply leaves untouched reads as
	 * empty, "0" or "0kb" rather than null.
	 */
	public Entity_NewRes(){
        this.version = "1.0";
        this.resourceId = "0";
        this.project_name = "";
        this.code = "";
        this.upDate = "";
		this.content = "";
		this.url = "";
		this.resourceSize = "0kb";
    }

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getAppVersionUp() {
		return version;
	}

	public void setServerLevel(String serverLevel) {
		this.code = serverLevel;
	}

	public String getServerLevel() {
		// Null or empty code reads as "0".
		if (code == null || "".equals(code))
			return "0";
		return code;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceDescription() {
		return content;
	}

	/**
	 * 获取下载地址
	 */
	public String getResourceUrl() {
		return url;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public void setAppVersionUp(String appVersionUp) {

	}

	public void setResourceSize(String resourceSize) {
		this.resourceSize = resourceSize;
	}

	public void setResourceDescription(String description) {
		this.content = description;
	}

	public void setResourceUrl(String resourceUrl) {
		this.url = resourceUrl;
	}

	public String getUpDate() {
		return upDate;
	}

	public void setUpDate(String upDate) {
		this.upDate = upDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 为空时默认 "1"
	 */
	public String getAndroid_type() {
		// Empty or null defaults to "1", which isAppInteriorUp treats as "not in-app".
		if (TextUtils.isEmpty(android_type)) {
			return "1";
		}
		return android_type;
	}

	public void setAndroid_type(String android_type) {
		this.android_type = android_type;
	}

	/**
	 * 是否为app内升级
	 */
	public boolean isAppInteriorUp() {
		// Parses the type; only "2" means the package is downloaded inside the app, and a
		// non-numeric value throws NumberFormatException.
		Integer temp=Integer.valueOf(getAndroid_type());
		return temp==2;
	}
	/**
	 * 是否强制升级
	 */
	public boolean is_force() {
		// getIs_force defaults to "0", so only an explicit "1" forces the update; a non-numeric
		// value throws.
		Integer temp=Integer.valueOf(getIs_force());
		return temp==1;
	}

	public String getIs_force() {
		if (TextUtils.isEmpty(is_force)) {
			return "0";
		}
		return is_force;
	}

	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public String getProject_name() {
		return project_name;
	}

}
