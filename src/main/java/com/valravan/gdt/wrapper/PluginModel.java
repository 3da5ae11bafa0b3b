package com.valravan.gdt.wrapper;

import com.valravan.plugin.base.BaseModel;

/**
 * Desc: 加载插件
 **/
public class PluginModel<T>  extends BaseModel<T> {
}
