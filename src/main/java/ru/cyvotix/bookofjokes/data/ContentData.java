package ru.cyvotix.bookofjokes.data;

/**
 * One joke row. isChecked starts as the favorite flag from the database and is flipped by
 * ContentAdapter together with the database row.
 */
public class ContentData {
	private String id;
	private String content;
	public boolean isChecked;

	public ContentData(String id, boolean favorite, String content) {
		this.id = id;
		this.isChecked = favorite;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
