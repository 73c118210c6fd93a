/*
 * Holds a category's id, name, display text, sub-category count and a check flag, each read and
 * written through its own getter and setter.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Category {
	/**
	 * Defaults are 0L for the id, "" for the text fields and false for the flag; subCategoryCount
	 * and check are declared at the bottom of the class but start the same way.
	 */
	private Long categoryId = 0L;
	private String name = "";
	private String display = "";

	public Long getCategoryId() {
		return categoryId;
	}

	public boolean getCheck() {
		return check;
	}

	public String getDisplay() {
		return display;
	}

	public String getName() {
		return name;
	}

	public String getSubCategoryCount() {
		return subCategoryCount;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubCategoryCount(String subCategoryCount) {
		this.subCategoryCount = subCategoryCount;
	}

	private String subCategoryCount = "";
	private boolean check = false;
}
