/*
 * Describes one refund photo, by local path, remote file name and url, or as the placeholder add
 * button, together with its byte size and pixel dimensions.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;

import com.alibaba.fastjson.JSON;

public class ItemImage {
    public String path;
    public String fileName;
    public String url;
    public boolean isAddButton;
    public String img_type;
    public long imageSize;
    public int width;
    public int height;

    public ItemImage() {

    }

    public ItemImage(String path) {
        this.path = path;
    }

    public ItemImage(boolean isAddButton) {
        this.isAddButton = isAddButton;
    }

    /**
     * Joins the device code, user id, order item id, current milliseconds and a random double
     * below 100000 with underscores, then hands that string to BitmapUtils.generateName for the
     * result.
     */
    public String generatesFileName(int userDeviceCode, String userId, String orderItemId) {
        String name = userDeviceCode + "_" + userId + "_" + orderItemId + "_" + System.currentTimeMillis() + "_" + Math.random() * 100000.0;
        return BitmapUtils.generateName(name);
    }

    /**
     * Scales against the shorter side: width 600, height 400 and imageWidth 300 give 300/400*100 =
     * 75, and any zero among the three inputs gives 100.
     */
    public int getScale(int imageWidth) {
        if (imageWidth == 0 || width == 0 || height == 0) {
            return 100;
        }
        if (width > height) {
            return (int) (imageWidth * 1.0f / height * 100);
        }
        return (int) (imageWidth * 1.0f / width * 100);
    }

    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Any two add-button entries are equal; otherwise the paths must match, and an entry with a
     * null path equals nothing.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ItemImage) {
            ItemImage temp = (ItemImage) obj;
            if (temp.isAddButton && isAddButton)
                return true;
            return path == null ? false : path.equals(temp.path);
        }
        return false;
    }

    public String getDownloadUrl(String bucketName) {
        String bucketUrl = String.format(ApiHost.BUCKET_URL, bucketName);
        String downLoadUrl = String.format("%s%s", bucketUrl, fileName);
        return downLoadUrl;
    }
}
