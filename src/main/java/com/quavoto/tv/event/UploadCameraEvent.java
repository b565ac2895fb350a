package com.quavoto.tv.event;

/**
 * 头像来源选择：拍照。
 */
public class UploadCameraEvent {
}
