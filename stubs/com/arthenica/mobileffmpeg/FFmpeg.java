package com.arthenica.mobileffmpeg; // SKELETON: to be written
public class FFmpeg { public static long executeAsync(String[] args, ExecuteCallback cb) { return 0; } }
