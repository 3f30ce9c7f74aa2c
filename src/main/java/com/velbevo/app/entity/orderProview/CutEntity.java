/*
 * Serializable record for one shop clerk, as listed in MerchantList.cutList. It holds identity,
 * contact details, image references, business hours, a rank and a status, set and read through
 * plain accessors. Every value except the rank is a String stored exactly as given, so no format,
 * range or null check is applied. Instances are shared by reference with whatever list holds them.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;

/**
 * 店员信息
 */
public class CutEntity implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable while the field layout stays the same; changing
	 * the fields without changing this id can break deserialization of stored copies.
	 */
	private static final long serialVersionUID = 902814973703349701L;
	/**
	 * 店员ID
	 */
	private String cutId;
	/**
	 * 店员名称
	 */
	private String cutName;
	/**
	 * 店员二维码图片
	 */
	private String cutQrcodeImg;
	/**
	 * 店员地址
	 */
	private String cutAddr;
	/**
	 * 店员编号
	 */
	private String cutNum;
	/**
	 * 店员电话
	 */
	private String cutTel;
	/**
	 * 店员PCLOGO
	 */
	private String cutLogoPc;
	/**
	 * 店员APPLOGO
	 */
	private String cutLogoApp;
	/**
	 * 营业时间(开始)
	 */
	private String busiStart;
	/**
	 * 营业时间(结束)
	 */
	private String busiEnd;
	/**
	 * 宣传海报
	 */
	private String cutPosterImg;
	/**
	 * 修饰词
	 */
	private String aboutCounter;

	/**
	 * Written through setCutStatus and read back only inside toString.
	 */
	private String cutStatus;

	/**
	 * An Integer rather than an int, so it stays null until setCutRank is called; it is not part
	 * of the toString output.
	 */
	private Integer cutRank;

	public Integer getCutRank() {
		return cutRank;
	}

	public void setCutRank(Integer cutRank) {
		this.cutRank = cutRank;
	}

	public void setCutStatus(String cutStatus) {
		this.cutStatus = cutStatus;
	}

	public String getCutId() {
		return cutId;
	}

	public void setCutId(String cutId) {
		this.cutId = cutId;
	}

	public String getCutName() {
		return cutName;
	}

	public void setCutName(String cutName) {
		this.cutName = cutName;
	}

	public String getCutQrcodeImg() {
		return cutQrcodeImg;
	}

	public void setCutQrcodeImg(String cutQrcodeImg) {
		this.cutQrcodeImg = cutQrcodeImg;
	}

	public String getCutAddr() {
		return cutAddr;
	}

	public void setCutAddr(String cutAddr) {
		this.cutAddr = cutAddr;
	}

	public String getCutNum() {
		return cutNum;
	}

	public void setCutNum(String cutNum) {
		this.cutNum = cutNum;
	}

	public String getCutTel() {
		return cutTel;
	}

	public void setCutTel(String cutTel) {
		this.cutTel = cutTel;
	}

	public String getCutLogoPc() {
		return cutLogoPc;
	}

	public void setCutLogoPc(String cutLogoPc) {
		this.cutLogoPc = cutLogoPc;
	}

	public String getCutLogoApp() {
		return cutLogoApp;
	}

	public void setCutLogoApp(String cutLogoApp) {
		this.cutLogoApp = cutLogoApp;
	}

	/**
	 * Opening time is kept as free text; nothing here parses it or checks it against busiEnd.
	 */
	public String getBusiStart() {
		return busiStart;
	}

	public void setBusiStart(String busiStart) {
		this.busiStart = busiStart;
	}

	public String getBusiEnd() {
		return busiEnd;
	}

	public void setBusiEnd(String busiEnd) {
		this.busiEnd = busiEnd;
	}

	public String getCutPosterImg() {
		return cutPosterImg;
	}

	public void setCutPosterImg(String cutPosterImg) {
		this.cutPosterImg = cutPosterImg;
	}

	public String getAboutCounter() {
		return aboutCounter;
	}

	public void setAboutCounter(String aboutCounter) {
		this.aboutCounter = aboutCounter;
	}

	/**
	 * Joins the fields into one line in declaration order, leaving out cutRank; null fields print
	 * as the text null rather than failing.
	 */
	@Override
	public String toString() {
		return "CutEntity [cutId=" + cutId + ", cutName=" + cutName
				+ ", cutQrcodeImg=" + cutQrcodeImg + ", cutAddr=" + cutAddr
				+ ", cutNum=" + cutNum + ", cutTel=" + cutTel + ", cutLogoPc="
				+ cutLogoPc + ", cutLogoApp=" + cutLogoApp + ", busiStart="
				+ busiStart + ", busiEnd=" + busiEnd + ", cutPosterImg="
				+ cutPosterImg + ", aboutCounter=" + aboutCounter
				+ ", cutStatus=" + cutStatus + "]";
	}

}
