/*
 * Holds one entry of a folder listing as preformatted strings plus a directory flag; items order
 * by case-insensitive name.
 */
package com.peldelin.fileextractbooster.model;

public class FileItem implements Comparable<FileItem> {
	/**
	 * icon doubles as a type tag: StorageFragment opens entries tagged "directory_icon" or
	 * "directory_up".
	 */
	private String name, size, date, path, icon;
	private boolean directory;

	public FileItem(String name, String size, String date, String path,
			String icon, boolean isDir) {
		this.name = name;
		this.size = size;
		this.date = date;
		this.path = path;
		this.icon = icon;
		this.directory = isDir;
	}

	public String getName() {
		return name;
	}

	/**
	 * Both names are lowercased before comparing, so "Beta" against "alpha" compares "beta" with
	 * "alpha" and gives a positive result, placing alpha first. A null name on this item throws
	 * IllegalArgumentException.
	 */
	public int compareByName(FileItem other) {
		if (this.name != null) {
			return this.name.toLowerCase().compareTo(
					other.getName().toLowerCase());
		} else {
			throw new IllegalArgumentException();
		}
	}

	public boolean isDirectory() {
		return directory;
	}

	public String getSize() {
		return size;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Sorting uses the name alone, so directories and files interleave alphabetically.
	 */
	@Override
	public int compareTo(FileItem another) {
		return this.compareByName(another);
	}

	public String getPath() {
		return path;
	}

	public String getIcon() {
		return icon;
	}
}
