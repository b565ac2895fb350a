/*
 * Holds two token strings, token and token_id, which are read-only after parsing.
 */
package com.quavoto.tv.bean;

/** NG 片源登录后的令牌。 */
public class TrueNGTokenBean {
    private String token;
    private String token_id;

    public String getToken() { return token; }
    public String getToken_id() { return token_id; }
}
