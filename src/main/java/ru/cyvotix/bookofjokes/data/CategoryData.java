package ru.cyvotix.bookofjokes.data;

/**
 * One category row: its database id, kept as a string for the intent extra, and its name.
 */
public class CategoryData {
	private String id;
	private String name;

	public CategoryData(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
