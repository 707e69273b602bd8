/*
 * Reads and writes three settings in the private 'sp_config' SharedPreferences: a welcome flag,
 * the device IMEI and the MAC address. Each setter commits synchronously, so a getter called
 * afterwards sees the new value. Every accessor reaches the preferences through
 * Application.getInstance(), which must already exist.
 */
package com.qihoo.tv.remotecontrol.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.tv.remotecontrol.system.Application;

public class ConfigPrefs
{
  public static void setWelcome(boolean isWelcome)
  {
    SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit();
    editor.putBoolean("config_welcome", isWelcome);
    editor.commit();
  }
  

  public static boolean isWelcome()
  {
    // Returns false until setWelcome() has stored a value.
    return Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).getBoolean("config_welcome", false);
  }
  
  /**
   * 设备IMEI
   */
  public static void setImei(String imei)
  {
	SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit();
	editor.putString("config_imei", imei);
	editor.commit();
  }
  
  public static String getImei()
  {
	  // Returns an empty string when no IMEI has been saved.
	  return Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).getString("config_imei", "");
  }
  
  /**
   * 设备mac
   */
  public static void setMac(String mac)
  {
	  SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit();
	  editor.putString("config_mac", mac);
	  editor.commit();
  }
  
  public static String getMac()
  {
	  return Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE).getString("config_mac", "");
  }
  
}
