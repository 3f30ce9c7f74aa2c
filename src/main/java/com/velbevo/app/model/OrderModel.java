package com.velbevo.app.model;

/** An order row of the home screen (the screen keeps an empty list of them). */
public class OrderModel {
}
