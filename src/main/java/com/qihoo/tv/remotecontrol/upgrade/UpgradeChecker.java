/*
 * Runs a two-step self-update check. requestServerTime fetches a hash-checked server time, and
 * TimeCallback stores it in data and calls requestUpdate. requestUpdate sends that time
 * XOR-encoded in a header, with app and device details in the query string. UpdateCallback decodes
 * the reply and starts the download. encryptData derives both keys, so decryptData works only
 * after it has run. The callbacks share state through package-visible fields, and the constructor
 * keeps the context, cast to Activity, in a static field.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.HashUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.DeviceInfo;

import net.tsz.afinal.FinalHttp;

public class UpgradeChecker {
	static final String TAG = UpgradeChecker.class.getSimpleName();
	public static final String appVersion = DeviceInfo.getVersionName(); // 应用本地版本号
	String data = "";
	private FinalHttp http = new FinalHttp();
	private String channel;
	/**
	 * Both keys stay empty until encryptData fills them. decryptData needs decodeKey to hold at
	 * least 8 characters, or xorString indexes past its end.
	 */
	private String decodeKey = "";
	private String encodeKey = "";
	Context context;
	UpgradeInfo upgradeInfo = null;
	public static Activity currentActivity;
	String saveDir = "";
	public UpgradeChecker(Context context){
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		currentActivity = (Activity)context;
		channel = Application.getInstance().getChannel();
	}
	
	public String getSaveDir(long fileSize) {
		// "" when the storage has no room for the package, so no upgrade is offered
		if (Environment.getExternalStorageDirectory().getUsableSpace() < fileSize)
			return "";
		return new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/tvhleper/").toString();
	}
	
	public void requestServerTime() {
		QLogUtil.logWarning(TAG, "getRightTime 请求时间：" + System.currentTimeMillis());
		// TimeCallback receives the reply and, if the hash matches, calls requestUpdate.
		http.get("http://api.tv.example/common/time", new TimeCallback(this));
	}

	final void requestUpdate() {
		QLogUtil.logWarning(TAG, "getData 请求时间：" + System.currentTimeMillis());
		http.addHeader("x-channel", channel);
		http.addHeader("x-product", "tvzhushou");
		http.addHeader("x-version", appVersion);
		// encryptData runs here, before the request is sent, so decodeKey is already set when
		// UpdateCallback decodes the reply.
		http.addHeader("x-timestamp", encryptData());
		QLogUtil.logWarning(TAG, "url = http://api.tv.example/shouji/selfupdate" + buildQueryParams());
		http.get("http://api.tv.example/shouji/selfupdate" + buildQueryParams(), new UpdateCallback(this));
	}

	public String encryptData() {
		int dataLen = data.length();
		int groups = 0; // 分成若干组
		// groups is the length divided by 8, rounded up. For example, 13 characters give 2 groups,
		// and the second block holds 5 characters.
		groups = (dataLen % 8) == 0 ? dataLen / 8 : dataLen / 8 + 1;
		StringBuilder result = new StringBuilder();
		String keyHash = HashUtil.hash("tvzhushou" + appVersion + "SALT_PLACEHOLDER");
		// The encode key is characters 0–7 of the hash and the decode key is characters 24–31. The
		// two differ, so decryptData does not undo encryptData.
		encodeKey = keyHash.substring(0, 8);
		decodeKey = keyHash.substring(24, 32);
		// each 8-character block is XORed with its padded block number, itself XORed with the key
		for (int i = 0; i < groups; i++) {
			String block = data.substring(i * 8, (i + 1) * 8 >= dataLen ? dataLen : (i + 1) * 8);
			// Block i is masked with padNumber(i+1) XOR key. For example, the first block uses
			// "00000001" XOR encodeKey, and XOR with the same mask restores the block.
			result.append(xorString(block, xorString(padNumber(i + 1), encodeKey)));
		}
		return result.toString();
	}

	public String decryptData(String encrypted) {
		int dataLen = encrypted.length();
		int groups = 0; // 分成若干组
		groups = (dataLen % 8) == 0 ? dataLen / 8 : dataLen / 8 + 1;
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < groups; i++) {
			String block = encrypted.substring(i * 8, (i + 1) * 8 >= dataLen ? dataLen : (i + 1) * 8);
			result.append(xorString(block, xorString(padNumber(i + 1), decodeKey)));
		}

		return result.toString();
	}

	/**
	 * Counts the digits by repeated division by 10, then left-pads with zeros to 8 characters. For
	 * example, 12 has 2 digits and becomes "00000012". Numbers with more than 8 digits come back
	 * longer and unpadded.
	 */
	private String padNumber(int number) {
		int rest = number;
		int digit = 1;
		while (true) {
			rest /= 10;
			if (rest <= 0 || rest == 0)
				break;
			digit++;
		}
		StringBuilder padded = new StringBuilder();
		for (int i = 0; i < 8 - digit; i++)
			padded.append("0");
		padded.append(String.valueOf(number));
		return padded.toString();
	}

	/**
	 * XORs character by character over src's length, so dest must be at least that long. A short
	 * final block uses only the leading characters of the mask. Result characters may be any char
	 * value, including control characters.
	 */
	private String xorString(String src, String dest) {
		int[] fill = new int[src.length()];
		String xor = "";
		int lenth = src.length();
		for (int i = 0; i < lenth; i++) {
			int a = src.charAt(i);
			int b = dest.charAt(i);
			fill[i] = a ^ b;
		}
		for (int i = 0; i < lenth; i++)
			xor += (char) fill[i];

		return xor;
	}

	/**
	 * Returns true for null, for errno other than "1000", or for a missing url or md5. Otherwise
	 * it fills null optional fields in place: version "1", mandatory and prompt "0", and the rest
	 * empty. errno must be non-null here.
	 */
	boolean isInvalidUpgrade(UpgradeInfo info) {
		boolean invalid = true;
		if (info == null)
			return invalid;
		if (info.errno.equals("1000") && info.updateinfo != null && !TextUtils.isEmpty(info.updateinfo.url) && !TextUtils.isEmpty(info.updateinfo.md5)) {
			invalid = false;
			if (info.updateinfo.version == null)
				info.updateinfo.version = "1";
			if (info.updateinfo.title == null)
				info.updateinfo.title = "";
			if (info.updateinfo.description == null)
				info.updateinfo.description = "";
			if (TextUtils.isEmpty(info.updateinfo.mandatory))
				info.updateinfo.mandatory = "0";
			if (info.updateinfo.version_name == null)
				info.updateinfo.version_name = "";
			if (info.updateinfo.prompt == null)
				info.updateinfo.prompt = "0";
		}

		return invalid;
	}
	
	/**
	 * Any value that throws or comes back empty is sent as the literal text "null". Spaces are
	 * removed from the model, so "Mi Box" becomes "MiBox".
	 */
	private String buildQueryParams()
	  {
	    String version = null; String brand = null; String model = null; String manuf = null;
	    try {
	    	version = DeviceInfo.getVersionName();
	    } catch (Exception e) {
	    }
	    if (TextUtils.isEmpty(version))
	      version = "null";
	    try {
	    	brand = Build.BRAND;
	    } catch (Exception e) {
	    }
	    if (TextUtils.isEmpty(brand))
	      brand = "null";
	    try
	    {
	      model = Build.MODEL.replace(" ", "");
	    } catch (Exception e) {
	    }
	    if (TextUtils.isEmpty(model))
	      model = "null";
	    try {
	    	manuf = Build.MANUFACTURER;
	    } catch (Exception e) {
	    }
	    if (TextUtils.isEmpty(manuf))
	      manuf = "null";
	    return "?v=" + version + "&brand=" + brand + 
	    		"&model=" + model + "&imei=" + DeviceInfo.getDeviceId() + 
	    		"&nettype=" + DeviceInfo.getNetworkType() + "&channel=" + channel + 
	    		"&dep=" + DeviceInfo.getManufacturer() + 
	    		"&andver=" + DeviceInfo.getSdkVersion();
	  }
}
