package com.quavoto.tv.httprequest;

/** RetrofitManager 使用的地址配置，同 com.quavoto.tv.http.Config。 */
public class Config extends com.quavoto.tv.http.Config {
}
