package com.velbevo.app.entity;

/**
 * 向购物车中添加产品传输的实体类
 */
public class InsertRequestItem {
}
