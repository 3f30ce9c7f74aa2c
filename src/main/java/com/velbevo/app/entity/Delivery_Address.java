package com.velbevo.app.entity;

/** A delivery address entry. */
public class Delivery_Address {
}
