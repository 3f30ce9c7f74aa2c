/*
 * Holds one promotion as two strings, Name1 and Name1_content, plus a list of Arrd entries, each
 * with an int receive and two strings of its own. Every member is a plain getter or setter with no
 * checks, so arrd stays null until setArrd is called.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * 主要表现：
 * 由 活动代码，活动名称 ， 一到n个可以领取的礼券
 */
public class PromotionDount {
	private String Name1;
	private String Name1_content;
	/**
	 * setArrd keeps the very list it is given and getArrd returns that same object, so changes a
	 * caller makes to the list show up here.
	 */
	private ArrayList<Arrd> arrd;
	public ArrayList<Arrd> getArrd() {
		return arrd;
	}

	public void setArrd(ArrayList<Arrd> arrd) {
		this.arrd = arrd;
	}

	public String getName1() {
		return Name1;
	}

	public void setName1(String name1) {
		Name1 = name1;
	}

	public String getName1_content() {
		return Name1_content;
	}

	public void setName1_content(String name1_content) {
		Name1_content = name1_content;
	}

	public static class Arrd {
		private int receive;
		private String Name2;
		private String Name2_content;

		public int getReceive() {
			return receive;
		}

		public void setReceive(int receive) {
			this.receive = receive;
		}

		public String getName2() {
			return Name2;
		}

		public void setName2(String name2) {
			Name2 = name2;
		}

		public String getName2_content() {
			return Name2_content;
		}

		public void setName2_content(String name2_content) {
			Name2_content = name2_content;
		}
	}
}
