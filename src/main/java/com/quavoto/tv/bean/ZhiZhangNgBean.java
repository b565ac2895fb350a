/*
 * Read-only holder whose snake_case names stand as they are, giving getters getGetToken,
 * getPhone_type and getBase_url.
 */
package com.quavoto.tv.bean;

/** 解密后的 NG 片源配置：getToken 为令牌标识（变化时重新登录），phone_type，base_url。 */
public class ZhiZhangNgBean {
    private String getToken;
    private String phone_type;
    private String base_url;

    public String getGetToken() { return getToken; }
    public String getPhone_type() { return phone_type; }
    public String getBase_url() { return base_url; }
}
