package com.velbevo.app.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/** Measures and clears the app's cache folder for the settings screen. */
public class DataCleanManager {

	/** Total size in bytes of the files under file (or of file itself). */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File child : files) {
			size += child.isDirectory() ? getFolderSize(child) : child.length();
		}
		return size;
	}

	/**
	 * Renders a byte count for people: under 1 KB as bytes ("0.0Byte"), then KB, MB, GB or TB with
	 * two decimals.
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return twoDecimals(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return twoDecimals(megaByte) + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return twoDecimals(gigaByte) + "GB";
		}
		return twoDecimals(teraBytes) + "TB";
	}

	/**
	 * Deletes everything under filePath; with deleteThisPath the path itself goes too (a folder
	 * only once it is empty).
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFolderFile(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			String[] left = file.list();
			if (!file.isDirectory() || left == null || left.length == 0) {
				file.delete();
			}
		}
	}

	private static String twoDecimals(double value) {
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
