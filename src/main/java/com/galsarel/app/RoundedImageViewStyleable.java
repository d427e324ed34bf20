/*
 * Attribute ids for the rounded image view. The array holds three resource ids, and each named
 * constant is a position in it: thickness 0, inside colour 1, outside colour 2.
 */
package com.galsarel.app;

/**
 * generate the reference of resource id
 */
public final class RoundedImageViewStyleable {
	public static final int roundedimageview_border_inside_color = 1;
	public static final int roundedimageview_border_outside_color = 2;
	public static final int roundedimageview_border_thickness = 0;
	public static final int[] roundedimageview = { 0x7f010000, 0x7f010001,
			0x7f010002 };
}
