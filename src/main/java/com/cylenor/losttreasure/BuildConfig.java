package com.cylenor.losttreasure;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
