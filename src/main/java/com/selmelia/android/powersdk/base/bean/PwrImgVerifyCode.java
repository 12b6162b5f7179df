package com.selmelia.android.powersdk.base.bean;

/**
 * Reply of the image verification-code request: verifyCodeWay 0 is a picture (image, or bigImage and smallImage for a slider with the gap at abscissa/ordinate), 1 a code sent by SMS or mail.
 */
public class PwrImgVerifyCode {

    private int verifyCodeWay;

    private String image;

    private String bigImage;

    private String smallImage;

    private int abscissa;

    private int ordinate;

    public int getVerifyCodeWay() {
        return verifyCodeWay;
    }

    public void setVerifyCodeWay(int verifyCodeWay) {
        this.verifyCodeWay = verifyCodeWay;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public int getAbscissa() {
        return abscissa;
    }

    public void setAbscissa(int abscissa) {
        this.abscissa = abscissa;
    }

    public int getOrdinate() {
        return ordinate;
    }

    public void setOrdinate(int ordinate) {
        this.ordinate = ordinate;
    }
}
