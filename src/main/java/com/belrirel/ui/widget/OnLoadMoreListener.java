/*
 * Callback interface; LoadMoreAdapter calls onLoadMore after an idle scroll near the end of its
 * list.
 */
package com.belrirel.ui.widget;

public interface OnLoadMoreListener{
	/**
	 * 加载更多
	 */
	void onLoadMore();
}
