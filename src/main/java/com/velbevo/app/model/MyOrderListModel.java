package com.velbevo.app.model;

/** An order row (the order tab keeps an empty list of them). */
public class MyOrderListModel {
}
