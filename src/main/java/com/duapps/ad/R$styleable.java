/*
 * Maps Android styleable attribute groups to arrays of attribute resource IDs, with int constants
 * giving each attribute's position in its group's array; a TypedArray obtained with one of these
 * arrays is read at those same positions.
 */
package com.duapps.ad;

public final class R$styleable
{
  public static final int Arc_ArcColor = 0;
  public static final int Arc_ArcLevel = 1;
  /**
   * Indices 0 through 14 each name one slot of the 15-entry ShimmerLJYFrameLayout array, so
   * dap_angle = 6 reads its seventh ID.
   */
  public static final int ShimmerLJYFrameLayout_dap_angle = 6;
  public static final int ShimmerLJYFrameLayout_dap_auto_start = 0;
  public static final int ShimmerLJYFrameLayout_dap_base_alpha = 1;
  public static final int ShimmerLJYFrameLayout_dap_dropoff = 7;
  public static final int ShimmerLJYFrameLayout_dap_duration = 2;
  public static final int ShimmerLJYFrameLayout_dap_fixed_height = 9;
  public static final int ShimmerLJYFrameLayout_dap_fixed_width = 8;
  public static final int ShimmerLJYFrameLayout_dap_intensity = 10;
  public static final int ShimmerLJYFrameLayout_dap_relative_height = 12;
  public static final int ShimmerLJYFrameLayout_dap_relative_width = 11;
  public static final int ShimmerLJYFrameLayout_dap_repeat_count = 3;
  public static final int ShimmerLJYFrameLayout_dap_repeat_delay = 4;
  public static final int ShimmerLJYFrameLayout_dap_repeat_mode = 5;
  public static final int ShimmerLJYFrameLayout_dap_shape = 13;
  public static final int ShimmerLJYFrameLayout_dap_tilt = 14;
  /**
   * Two IDs, read at Arc_ArcColor 0 and Arc_ArcLevel 1.
   */
  public static final int[] Arc = { 2130772065, 2130772066 };
  public static final int[] ShimmerLJYFrameLayout = { 2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316, 2130772317 };
}
