/*
 * One ledger entry: a title, a signed int amount and a creation time kept as a string.
 */
package com.quavoto.tv.bean;

/** 金币明细的一条：coin 为正表示获得，为负表示消耗。 */
public class CoinList {
    private String title;
    private int coin;
    private String createTime;

    public String getTitle() { return title; }
    public int getCoin() { return coin; }
    public String getCreateTime() { return createTime; }
}
