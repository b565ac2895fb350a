/*
 * Wraps a single integer coin balance read from a response.
 */
package com.quavoto.tv.bean;

/** 金币余额。 */
public class CoinBalance {
    private int coin;

    public int getCoin() { return coin; }
}
