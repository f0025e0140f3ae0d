/*
 * Declares a class with no fields or methods and no superclass beyond Object.
 */
package com.bm.qianba.activity;

public class SafeActivity {
}
