package com.iflytek.iibabyneteng;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
