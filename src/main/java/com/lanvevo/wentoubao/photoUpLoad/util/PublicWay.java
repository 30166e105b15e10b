package com.lanvevo.wentoubao.photoUpLoad.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one photo review flow, so that they can all be closed together.
 */
public class PublicWay {
    public static List<Activity> activityList = new ArrayList<>();
}
