package com.bm.qianba.widget.picker;

/** A county (district). */
public class County extends Area {
}
