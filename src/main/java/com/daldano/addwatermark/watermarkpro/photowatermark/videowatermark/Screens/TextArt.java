package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;
// SKELETON: to be written
public class TextArt extends LocalActivity { }
