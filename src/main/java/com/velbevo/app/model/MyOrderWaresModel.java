package com.velbevo.app.model;

/** An ordered goods row (the order tab keeps an empty list of them). */
public class MyOrderWaresModel {
}
