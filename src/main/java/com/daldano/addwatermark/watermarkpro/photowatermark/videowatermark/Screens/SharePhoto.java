package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;
// SKELETON: to be written
public class SharePhoto extends LocalActivity { }
