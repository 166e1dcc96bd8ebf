/*
 * Stand-in for IndexBar's indexed item: the initial an item is listed under, e.g. "A".
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public interface IndexTag {

    String getIndexTag();
}
