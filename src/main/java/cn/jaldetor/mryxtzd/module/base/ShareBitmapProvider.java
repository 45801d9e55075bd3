/*
 * A FileProvider subclass with no added behavior.
 */
package cn.jaldetor.mryxtzd.module.base;

import android.support.v4.content.FileProvider;

public class ShareBitmapProvider extends FileProvider{
}
