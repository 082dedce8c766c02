/*
 * Describes one dial record for the xUtils table tb_dialinfo, where only id, address, dialId,
 * imgUrl, dialDes and plugIn are columns. Calling setDialDes or setPlugIn also unpacks bit fields
 * of the value, into shape and format or into the plug-in position, color and type, so those
 * derived fields are only as fresh as the last setter call. getCropType works out its result from
 * shape, width and height on every call.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import app.format.ViewUtils;

@Table(name = "tb_dialinfo")
public class DialInfo implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "address")
    private String address;

    @Column(name = "dialId")
    private int dialId;

    @Column(name = "imgUrl")
    private String imgUrl;

    @Column(name = "dialDes")
    private int dialDes;

    /**
     * Not a column; set from char 7 of the dialDes bit string by setDialDes, or directly by
     * setShape.
     */
    private int shape;

    private int format;

    @Column(name = "plugIn")
    private int plugIn;

    private int plugInPosition;
    private int plugInColor;
    private int plugInType;

    private int width;

    private int height;

    private boolean download;

    private int cropType;

    public String getAddress() {
        return address;
    }

    /**
     * Recomputes and overwrites cropType on each call: it returns 1 only when shape is 1 and the
     * size is exactly 80 by 160, else 0, so a value given to setCropType is lost on the next call.
     * Shape 1 at 80x160 gives 1; at 160x80 it gives 0.
     */
    public int getCropType() {
        if (getShape() == 1&&getWidth()==80&&getHeight()==160) {
            cropType = 1;
        } else {
            cropType = 0;
        }
        return cropType;
    }

    public int getDialDes() {
        return dialDes;
    }

    public int getDialId() {
        return dialId;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPlugIn() {
        return plugIn;
    }

    public int getPlugInColor() {
        return plugInColor;
    }

    public int getPlugInPosition() {
        return plugInPosition;
    }

    public int getPlugInType() {
        return plugInType;
    }

    public int getShape() {
        return shape;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDownload() {
        return download;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    public void setDialDes(int dialDes) {
        this.dialDes = dialDes;
        // bit string of the descriptor: chars 5-6 hold the format, char 7 the shape
        String code = ViewUtils.toBitString(dialDes);
        // The bit string must be at least 8 characters or substring throws; for 00000110, chars
        // 5-6 are 11, giving format 3, and char 7 is 0, giving shape 0.
        format = Integer.valueOf(code.substring(5, 7), 2);
        shape = Integer.valueOf(code.substring(7, 8), 2);
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlugIn(int plugIn) {
        this.plugIn = plugIn;
        // bit string of the plug-in value: position, color and type fields
        String code = ViewUtils.toBitString(plugIn);
        // For a bit string 10011101, chars 0-1 give position 2, chars 2-5 (0111) give color 7 and
        // chars 6-7 (01) give type 1; a string shorter than 8 characters makes substring throw.
        plugInPosition = Integer.valueOf(code.substring(0, 2), 2);
        plugInColor = Integer.valueOf(code.substring(2, 6), 2);
        plugInType = Integer.valueOf(code.substring(6, 8), 2);
    }

    public void setPlugInColor(int plugInColor) {
        this.plugInColor = plugInColor;
    }

    public void setPlugInPosition(int plugInPosition) {
        this.plugInPosition = plugInPosition;
    }

    public void setPlugInType(int plugInType) {
        this.plugInType = plugInType;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "DialInfo{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", dialId=" + dialId +
                ", imgUrl='" + imgUrl + '\'' +
                ", dialDes=" + dialDes +
                ", shape=" + shape +
                ", format=" + format +
                ", plugIn=" + plugIn +
                ", plugInPosition=" + plugInPosition +
                ", plugInColor=" + plugInColor +
                ", plugInType=" + plugInType +
                ", width=" + width +
                ", height=" + height +
                ", download=" + download +
                ", cropType=" + cropType +
                '}';
    }
}
