package com.qihoo.tv.remotecontrol.remoteapp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder; the lists are untyped, so readers cast each element.
 */
public class RemoteApp implements Serializable {
	
	public int total;
	public ArrayList data;
	public ArrayList downloaddata;
}
