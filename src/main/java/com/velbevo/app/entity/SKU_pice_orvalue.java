package com.velbevo.app.entity;

import java.util.ArrayList;

public class SKU_pice_orvalue {
	/**
	 * The fields are package-private, so classes in com.velbevo.app.entity can read them directly
	 * without the getters.
	 */
	ArrayList<One> one;

	public ArrayList<One> getOne() {
		return one;
	}

	public void setOne(ArrayList<One> one) {
		this.one = one;
	}

	/**
	 * Each One holds a list of Two, and each Two holds one Sku_value string.
	 */
	public static class One {
		ArrayList<Two> two;

		public ArrayList<Two> getTwo() {
			return two;
		}

		public void setTwo(ArrayList<Two> two) {
			this.two = two;
		}

		public static class Two {
			private String Sku_value;

			public String getSku_value() {
				return Sku_value;
			}

			public void setSku_value(String sku_value) {
				Sku_value = sku_value;
			}
		}
	}
}
