package com.jaiselrahman.filepicker.activity; // SKELETON: to be written
public class FilePickerActivity extends android.app.Activity { }
