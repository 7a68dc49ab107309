package com.arthenica.mobileffmpeg; // SKELETON: to be written
public interface ExecuteCallback { void apply(long executionId, int returnCode); }
