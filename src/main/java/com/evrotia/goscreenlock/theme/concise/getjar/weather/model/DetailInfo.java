/*
 * Holds one labelled detail entry in eleven fields, each with its own setter and none with a
 * getter here. The id, level and rank fields read 0 until set, and the eight strings read null.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 详细信息模型类
 *
 */
public final class DetailInfo {
	private int id;
	private int level;
	private String tag;
	private String label;
	private String value;
	private String unit;
	private String note;
	private String source;
	private String link;
	private String text;
	/**
	 * rank is an int rather than text, so an entry that is never ranked keeps the int default of
	 * 0.
	 */
	private int rank;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
