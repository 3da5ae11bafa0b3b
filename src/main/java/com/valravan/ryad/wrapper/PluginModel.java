package com.valravan.ryad.wrapper;

import com.valravan.plugin.base.BaseModel;

/**
 * 在任何广告渠道里面都有一些共用的特性
 *
 */
public abstract class  PluginModel<T> extends BaseModel<T> {



}
