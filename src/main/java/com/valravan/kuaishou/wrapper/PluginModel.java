/*
 * Adds to BaseModel one helper that swaps a null ExpSold for a default one built with ad count 1.
 */
package com.valravan.kuaishou.wrapper;

import com.valravan.databean.ExpSold;
import com.valravan.plugin.base.BaseModel;

public class PluginModel<T> extends BaseModel<T> {
    /**
     * 处理补量重新创建对象的问题
     */
    public ExpSold refactExpSold(ExpSold mExpSold) {

        return mExpSold == null ? new ExpSold.Builder().setAdCount(1).build() : mExpSold;

    }
}
