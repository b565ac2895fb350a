/*
 * One page of coin ledger entries plus a flag marking the last page.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 金币明细分页结果。 */
public class CoinListResult {
    private boolean last;
    private List<CoinList> items;

    public boolean isLast() { return last; }
    public List<CoinList> getItems() { return items; }
}
