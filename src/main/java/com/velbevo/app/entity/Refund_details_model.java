/*
 * Carries three strings for one fee line of a refund detail, each reachable through its public
 * field as well as through its getter and setter.
 */
package com.velbevo.app.entity;

/**
 * 退款详情费用说明
 */
public class Refund_details_model {

	/**
	 * The fields are public, so a direct write that skips the setter still changes what the getter
	 * returns.
	 */
	public String text_pay_name;
	public String text_pay_Explain;
	public String pay_image;

	public String getText_pay_name() {
		return text_pay_name;
	}

	public void setText_pay_name(String text_pay_name) {
		this.text_pay_name = text_pay_name;
	}

	public String getText_pay_Explain() {
		return text_pay_Explain;
	}

	public void setText_pay_Explain(String text_pay_Explain) {
		this.text_pay_Explain = text_pay_Explain;
	}

	public String getPay_image() {
		return pay_image;
	}

	public void setPay_image(String pay_image) {
		this.pay_image = pay_image;
	}

}
