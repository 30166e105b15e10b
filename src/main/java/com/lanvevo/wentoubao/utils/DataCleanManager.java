/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize sums file lengths recursively through
 * getFolderSize and turns the bytes into a readable string with getFormatSize; clearAllCache
 * removes both directories through the recursive deleteDir.
 */
package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {



	/**
	 * 获取缓存大小
	 */

	public static String getTotalCacheSize(Context context) {
		long cacheSize = 0;
		try {
			cacheSize = getFolderSize(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (context.getExternalCacheDir() != null) {
					cacheSize += getFolderSize(context.getExternalCacheDir());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the size counted so far is still formatted and returned.
			return getFormatSize(cacheSize);
		}
		return getFormatSize(cacheSize);
	}


	//清除缓存

	public static void clearAllCache(Context context) {
		if (context.getCacheDir() != null && context.getCacheDir().exists()) {

			deleteDir(context.getCacheDir());
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
				deleteDir(context.getExternalCacheDir());
			}
		}
	}


	//递归删除目录

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			// Children are deleted depth first, and the first failure stops the walk and returns
			// false, leaving this directory in place.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// Once its contents are gone the directory itself is deleted too, so clearAllCache removes
		// the cache directories and not only their files.
		return dir.delete();
	}


	//获取缓存目录大小

	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// listFiles yields null for a plain file or unreadable path; the catch below then
			// returns the partial sum instead of throwing.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}


	//格式化单位

	public static String getFormatSize(double size) {
		// Each step divides by 1024 and stops at the first unit below 1024, rounding half up to
		// two places, e.g. 1536000 bytes is 1500 KB, then 1.46484375 MB, shown as 1.46MB; under
		// 1024 bytes gives 0KB.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";

	}
}
