package com.velbevo.app.model;

/** A hot-market row (the screen keeps an empty list of them). */
public class HotMarketModel {
}
