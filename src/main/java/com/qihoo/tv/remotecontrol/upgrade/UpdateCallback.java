/*
 * Turns the self-update response into a download. It decodes the body with the owner's decodeKey,
 * parses it with Gson into UpgradeInfo, validates it and fills defaults, and checks free storage
 * against the package size. Then it hands an UpdateVersion to UpdateService. decodeKey is set by
 * encryptData during requestUpdate, so decoding only works after that request has been built.
 * Exceptions from parsing or field access are caught and logged.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.tvframework.qlog.QLogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class UpdateCallback extends AjaxCallBack {
	final UpgradeChecker owner;

	UpdateCallback(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		handleUpdateResponse((String) t);
	}

	
	public void handleUpdateResponse(String result) {
		QLogUtil.logWarning(UpgradeChecker.TAG, "getData 获取时间：" + System.currentTimeMillis());
		QLogUtil.logWarning(UpgradeChecker.TAG, "getData 内容：" + result);
		QLogUtil.logWarning(UpgradeChecker.TAG, "=====" + owner.decryptData(result));
		// decryptData gives the same output on each call, so the value logged above matches this
		// one.
		String data = owner.decryptData(result);
		QLogUtil.logWarning(UpgradeChecker.TAG, data);
		try {
			Gson gson = new Gson();
			owner.upgradeInfo = gson.fromJson(data, UpgradeInfo.class);
			// isInvalidUpgrade also fills defaults for optional fields, so the setters below never
			// receive null version, description, version_name or mandatory.
			if (owner.isInvalidUpgrade(owner.upgradeInfo) || TextUtils.isEmpty(owner.upgradeInfo.updateinfo.size))
				return;
			QLogUtil.logWarning(UpgradeChecker.TAG, "info.updateinfo.size ==" + owner.upgradeInfo.updateinfo.size + "==" + Long.parseLong(owner.upgradeInfo.updateinfo.size));
			// A non-numeric size makes parseLong throw, and the catch below handles it. An empty
			// saveDir means there is not enough free space, so nothing is downloaded.
			owner.saveDir = owner.getSaveDir(Long.parseLong(owner.upgradeInfo.updateinfo.size));
			if (!TextUtils.isEmpty(owner.saveDir)) {
				UpdateVersion us = new UpdateVersion();
				us.setApkUrl(owner.upgradeInfo.updateinfo.url);
				us.setVersion(owner.upgradeInfo.updateinfo.version);
				us.setDesc(owner.upgradeInfo.updateinfo.description);
				float versionSize = Float.parseFloat(owner.upgradeInfo.updateinfo.size);
				// For a size of "10485760", 10485760/1024/1024 = 10.0, and "%5.1f" pads it to
				// width 5, giving " 10.0M" with a leading space.
				us.setSize((String.format("%5.1f", versionSize / 1024 / 1024)) + "M");
				us.setVersionName(owner.upgradeInfo.updateinfo.version_name);
				us.setMandatory(owner.upgradeInfo.updateinfo.mandatory);
				
				Intent mIntent = new Intent();
	    		mIntent.setClass(owner.context, UpdateService.class);
	    		// putExtra only accepts an object if it is Serializable or Parcelable, so
	    		// UpdateVersion must be one of these.
	    		mIntent.putExtra("updateVersion", us);
	    		owner.context.startService(mIntent);
				QLogUtil.logWarning(UpgradeChecker.TAG, "开始下载");

				
			}
		} catch (Exception e) {
			QLogUtil.logWarning(UpgradeChecker.TAG, "getData 解析失败：" + e);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		QLogUtil.logWarning(UpgradeChecker.TAG, "getData 失败：" + strMsg);
	}
}
