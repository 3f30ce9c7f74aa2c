/*
 * Holds one string, ckcard, and one int, st, through plain getters and setters. st reads 0 until
 * it is set.
 */
package com.velbevo.app.entity;

/**
 * 虚拟物品号
 *         商品
 */
public class VirtualTicket {

    private String ckcard;
    private int st;

    public String getCkcard() {
        return this.ckcard;
    }

    public void setCkcard(String ckcard) {
        this.ckcard = ckcard;
    }

    public int getSt() {
        return this.st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
