package com.facebook.ads; // SKELETON: to be written
public class AdSize { public static final AdSize BANNER_HEIGHT_50 = new AdSize(), BANNER_HEIGHT_90 = new AdSize(); }
