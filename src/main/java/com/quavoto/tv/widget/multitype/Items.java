package com.quavoto.tv.widget.multitype;

import java.util.ArrayList;

/**
 * MultiTypeAdapter 的数据：任意类型的条目按顺序放在一起，每个条目的类要先在 adapter 里注册。
 */
public class Items extends ArrayList<Object> {
}
