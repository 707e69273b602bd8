/*
 * Plain Serializable holder for one upgrade offer. Every field is a String, including size and the
 * mandatory flag, so callers parse or compare the values themselves.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import java.io.Serializable;

/**
 * 待升级版本信息，由UpdateService和UpdateActivity通过Intent传递
 */
public class UpdateVersion implements Serializable {
	/**
	 * 升级包地址
	 */
	private String apkUrl;
	/**
	 * 版本号
	 */
	private String version;
	/**
	 * 更新日志
	 */
	private String desc;
	/**
	 * 升级包大小，如" 12.3M"
	 */
	private String size;
	/**
	 * 版本名
	 */
	private String versionName;
	/**
	 * 是否强制升级，"1"为强制
	 */
	private String mandatory;

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Kept as display text, not as a number.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returns the raw String, or null when it was never set. This class does no comparison itself.
	 */
	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}
}
