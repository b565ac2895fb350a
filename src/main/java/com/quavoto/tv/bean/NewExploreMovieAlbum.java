package com.quavoto.tv.bean;

/** 发现页的专辑行，字段同 HomeMovieAlbum。 */
public class NewExploreMovieAlbum extends HomeMovieAlbum {
}
