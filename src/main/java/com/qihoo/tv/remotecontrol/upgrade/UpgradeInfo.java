/*
 * Plain data holder for an upgrade reply: error fields plus an UpgradeItem.
 */
package com.qihoo.tv.remotecontrol.upgrade;

/**
 * 升级信息数据类型
 */
public class UpgradeInfo {
	/**
	 * 错误号
	 */
	public String errno;
	public String t;
	/**
	 * 错误消息
	 */
	public String errmsg;
	/**
	 * 升级信息
	 */
	public UpgradeItem updateinfo;
}
