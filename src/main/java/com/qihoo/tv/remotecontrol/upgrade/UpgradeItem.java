package com.qihoo.tv.remotecontrol.upgrade;

/**
 * 升级内容实体类
 */
public class UpgradeItem {
	/**
	 * 版本号
	 */
	public String version;
	/**
	 * 版本名
	 */
	public String version_name;
	/**
	 * 升级包地址
	 */
	public String url;
	/**
	 * 升级包文件大小
	 */
	public String size;
	/**
	 * 提示语
	 */
	public String prompt;
	/**
	 * 升级包校验码
	 */
	public String md5;
	/**
	 * 是否强制升级
	 */
	public String mandatory;
	/**
	 * 更新日志
	 */
	public String description;
	/**
	 * 升级标题
	 */
	public String title;
}
