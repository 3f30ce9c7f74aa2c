/*
 * Has only a main method, whose empty body does nothing.
 */
package com.velbevo.app.entity;

public class Snippet {

	public static void main(String[] args) {
	}
}
