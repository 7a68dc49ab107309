package com.zomato.photofilters; // SKELETON: to be written
import android.content.Context;
import com.zomato.photofilters.imageprocessors.Filter;
import java.util.ArrayList;
import java.util.List;
public class FilterPack { public static List<Filter> getFilterPack(Context c) { return new ArrayList<>(); } }
