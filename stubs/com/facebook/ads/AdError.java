package com.facebook.ads; // SKELETON: to be written
public class AdError { public String getErrorMessage() { return "no fill"; } }
