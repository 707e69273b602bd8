/*
 * Computes two directory paths once, at class load, one on external storage and one under the data
 * directory, each ending in '/'.
 */
package com.qihoo.tv.remotecontrol.storage;

import android.os.Environment;

public class StoragePaths
{
  public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qihoo/";
  public static final String dataDir = Environment.getDataDirectory().getAbsolutePath() + "/data/";
}
