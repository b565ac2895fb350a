package com.quavoto.tv.event;

/**
 * 头像来源选择：从相册选取。
 */
public class UploadAlbumEvent {
}
