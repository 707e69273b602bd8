/*
 * Lists four kinds of image: splash, small, large and channel.
 */
package com.qihoo.tv.remotecontrol.model;

/**
 * 图像类型
 * 
 */
public enum ImageType {

    SPLASH_IMAGE,

    SMALL_IMAGE,

    LARGE_IMAGE,

    CHANNEL_IMAGE
}
