/*
 * Builds the download options for HLS (m3u8) videos in the Aria library: merging of segments is
 * off, an index file is requested, and two converters turn relative key and segment addresses from
 * a playlist into absolute URLs. Both converters resolve a path the same way. An address starting
 * with "/" is joined to the playlist's scheme and host, and any other relative one is joined to
 * the playlist URL with its last path part removed.
 */
package com.quavoto.tv.util;

import android.net.Uri;
import android.util.Log;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.ITsMergeHandler;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.util.ArrayList;
import java.util.List;

public class M3U8OptionUtil {
    public static M3U8VodOption getM3U8Option() {
        M3U8VodOption option = new M3U8VodOption();
        // merge(false) turns off joining the segments into one file, and generateIndexFile asks
        // for an index file to be generated.
        option.merge(false)
                .generateIndexFile();
        option.setKeyUrlConverter(new KeyUrlConverter());
        option.setVodTsUrlConvert(new VodTsUrlConverter());
        return option;
    }

    static class TsMergeHandler implements ITsMergeHandler {

        @Override
        public boolean merge(M3U8Entity m3U8Entity, List<String> tsPath) {
            String keypath=m3U8Entity.getKeyPath();
            MyLog.d("TEST----m3u8 keypath:"+keypath+";cache dir:"+m3U8Entity.getCacheDir()+";filepath:"+m3U8Entity.getFilePath());
            return false;
        }
    }

    static class VodTsUrlConverter implements IVodTsUrlConverter {

        @Override
        public List<String> convert(String m3u8Url, List<String> urls) {
            MyLog.d("TEST--m3u8Url:"+m3u8Url);
            String m3u8UrlTsParent=m3u8Url.substring(0,m3u8Url.lastIndexOf("/"));
            MyLog.d("TEST--m3u8UrlTsParent:"+m3u8UrlTsParent);

            Uri uri = Uri.parse(m3u8UrlTsParent);
            // Only the first segment is tested. If it is absolute, the whole list is returned as
            // given; otherwise every entry is rewritten, so a list mixing both forms is judged by
            // its first entry alone.
            if (urls != null && urls.size() > 0) {
                String tsUrl = urls.get(0);
                if (tsUrl.startsWith("http://") || tsUrl.startsWith("https://")) {
                    // ts的url地址没有问题，不做调整
                } else {
                    List<String> newUrl = new ArrayList<>();
                    // ts的url地址存在路径问题，需要链接前缀
                    for (String url : urls) {
                        if(url.startsWith("/")){
                            url=uri.getScheme() + "://" + uri.getAuthority() + url;
                        }else {
                            url=m3u8UrlTsParent+"/"+url;
                        }
                        newUrl.add(url);
                        MyLog.d("TEST--m3u8--newurl:"+url);
                    }
                    return newUrl;
                }
            } else {
                // A null or empty list is only logged and returned unchanged.
                MyLog.d("TEST--m3u8--tsurl:"+urls);
            }
            return urls;
        }
    }


    /**
     * 生成key的url规则
     */
    private static class KeyUrlConverter implements IKeyUrlConverter {

        @Override
        public String convert(String m3u8Url, String tsListUrl, String oldKeyUrl) {
            Uri uri = Uri.parse(m3u8Url);
            Log.e("M3U8OptionUtil",m3u8Url);
            // The "http" prefix test also matches https addresses, so any absolute key URL is
            // kept.
            if(oldKeyUrl.startsWith("http")){
                return oldKeyUrl;
            }else if(oldKeyUrl.startsWith("/")){
                // A root-relative key path is joined to the scheme, host and port, as the segments are.
                return uri.getScheme() + "://" + uri.getAuthority() + oldKeyUrl;
            }

            // A bare key name such as "k.key" is placed beside the playlist. As in the segment
            // converter, a playlist URL without "/" makes substring throw.
            return m3u8Url.substring(0,m3u8Url.lastIndexOf("/"))+"/"+oldKeyUrl;
        }
    }
}
