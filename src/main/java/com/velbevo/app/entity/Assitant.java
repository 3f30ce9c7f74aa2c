/*
 * Plain data holder for two lists, one of Assitantd entries and one of VgoRecommnd entries, each
 * reached through its own getter and setter. Both nested classes are static, so their instances
 * are created on their own, without an enclosing Assitant.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class Assitant {
	private ArrayList<Assitantd> assitantd;
	/**
	 * Package-private, unlike the sibling field, so code in the same package can read or replace
	 * this list without going through the accessors.
	 */
	ArrayList<VgoRecommnd> vgoRecommnd;
	
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object; it is null until the setter runs.
	 */
	public ArrayList<Assitantd> getAssitantd() {
		return assitantd;
	}
	public void setAssitantd(ArrayList<Assitantd> assitantd) {
		this.assitantd = assitantd;
	}
	public ArrayList<VgoRecommnd> getVgoRecommnd() {
		return vgoRecommnd;
	}
	public void setVgoRecommnd(ArrayList<VgoRecommnd> vgoRecommnd) {
		this.vgoRecommnd = vgoRecommnd;
	}

	public static class VgoRecommnd{
		int nd;
		private String content;
		private String timeds;
		
		public int getNd() {
			return nd;
		}
		public void setNd(int nd) {
			this.nd = nd;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getTimeds() {
			return timeds;
		}
		public void setTimeds(String timeds) {
			this.timeds = timeds;
		}
		
	}
	 public static class Assitantd{
		 private String id;
		 private String gono;
		 private String oderno;
		 private String time;
		 private String ImageUrl;
		 private String content;
		 
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getGono() {
			return gono;
		}
		public void setGono(String gono) {
			this.gono = gono;
		}
		public String getOderno() {
			return oderno;
		}
		public void setOderno(String oderno) {
			this.oderno = oderno;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		/**
		 * The field is spelled ImageUrl with a capital letter, so the lowercase parameter does not
		 * shadow it and no this prefix is needed.
		 */
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
	 }
}
