/*
 * Six icons and four backgrounds, so a valid stored icon index is 0 to 5 and a valid background
 * index is 0 to 3.
 */
package com.ixtelio.ymerg.ali;

import com.ixtelio.ymerg.R;

/**
 * 分类可选的图标和背景；保存的分类记录的是这两个数组里的下标
 */
public class Constant {

    public static Integer[] icons = {R.drawable.category_icon_1, R.drawable.category_icon_2,
            R.drawable.category_icon_3, R.drawable.category_icon_4, R.drawable.category_icon_5,
            R.drawable.category_icon_6};

    public static Integer[] bgs = {R.drawable.category_bg_1, R.drawable.category_bg_2,
            R.drawable.category_bg_3, R.drawable.category_bg_4};
}
