package com.lanvevo.wentoubao.photoUpLoad.util;

import java.util.ArrayList;

/**
 * The photos picked so far, one list per review row, shared by the review screen, the album and
 * the gallery.
 */
public class Bimp {
    /** Photos of each row, by row position. */
    public static ArrayList<ArrayList<ImageItem>> tempSelectBitmaps = new ArrayList<>();
    /** The row index of each list position. */
    public static ArrayList<Integer> listViewAdapterPositions = new ArrayList<>();
    /** The row whose add-photo slot was tapped last. */
    public static int postion;

    /** Starts every row of a review with no photos. */
    public static void initTempBitS(int rowCount) {
        tempSelectBitmaps.clear();
        listViewAdapterPositions.clear();
        for (int i = 0; i < rowCount; i++) {
            tempSelectBitmaps.add(new ArrayList<ImageItem>());
            listViewAdapterPositions.add(i);
        }
        postion = 0;
    }
}
