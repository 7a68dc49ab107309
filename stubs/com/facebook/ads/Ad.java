package com.facebook.ads; // SKELETON: to be written
public interface Ad { }
