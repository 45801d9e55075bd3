/*
 * Describes one picked photo for upload (local path, byte size, pixel size, content type and
 * generated file name) or an add-button placeholder. It also builds file names from the path, the
 * time and a random number, and forms the file's download URL inside a bucket.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.bean;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;

import com.alibaba.fastjson.JSON;

public class ItemImage {
    public String path;
    public long imageSize;
    public int width;
    public int height;

    /**
     * 是否添加按钮
     */
    public boolean isAddButton;
    public String img_type;//图片格式
    public String fileName;
    public String url;

    public ItemImage() {

    }

    public ItemImage(String path) {
        this.path = path;
    }

    public ItemImage(boolean isAddButton) {
        this.isAddButton = isAddButton;
    }

    /**
     * 创建文件名
     */
    public String generatesFileName(String path) {
        // Mixes in the path, the current millis and a random value, so picking the same path twice
        // gives a different input.
        String fileName = BitmapUtils.generateName(path + '_' + System.currentTimeMillis() + '_' + Math.random() * 100000);
        return fileName;
    }

    /**
     * Percent scale that fits the shorter side to the container: container 300, width 600, height
     * 400 gives 300/400*100 = 75. Any zero among the three gives 100.
     */
    public int getScale(int containerSize) {
        if (containerSize != 0 && width != 0 && height != 0) {
            return (int) (width > height ? (containerSize * 1.0f / height) * 100 : (containerSize * 1.0f / width) * 100);
        } else {
            return 100;
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof ItemImage) {
            ItemImage temp = (ItemImage) o;
            // Two add-button placeholders count as equal; otherwise equality is by path, and a
            // null path matches nothing.
            if (temp.isAddButton && isAddButton) {
                result = true;
            } else if (path != null) {
                result = path.equals(temp.path);
            }
        }
        return result;
    }

    /**
     * Fills the bucket into ApiHost.BUCKET_URL and appends fileName, so fileName must be set
     * first.
     */
    public String getDownloadUrl(String bucket) {
        String url = String.format(ApiHost.BUCKET_URL, bucket);
        return String.format("%s%s", url, fileName);
    }
}
