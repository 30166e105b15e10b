/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.lanvevo.wentoubao.widget;

public class AppConfig {
}
