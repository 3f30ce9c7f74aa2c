package com.velbevo.app.entity;

/** A cart entry kept by the cart screen. */
public class Shopping {
}
