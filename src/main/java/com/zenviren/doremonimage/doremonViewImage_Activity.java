package com.zenviren.doremonimage;

import com.zenviren.cartoonimage.GPViewImage_Activity;

/**
 * The viewer that doremonAlbumDetail opens: the same as GPViewImage_Activity.
 */
public class doremonViewImage_Activity extends GPViewImage_Activity {
}
