// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): what the user picked to pay with: mode, and the bank, wallet or UPI app chosen.
package com.cashfree.pg.core.api.ui;

import com.cashfree.pg.core.api.state.PaymentMode;

public class PaymentInitiationData {
    private final PaymentMode paymentMode;
    private String name;
    private String code;
    private String phoneNo;
    private String id;
    private String imageRawData;
    private String imageURL;
    private boolean saveMethod;

    public PaymentInitiationData(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public PaymentMode getPaymentMode() { return paymentMode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    /** Bank codes also come as numbers. */
    public void setCode(int code) { this.code = Integer.toString(code); }
    public String getPhoneNo() { return phoneNo; }
    public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImageRawData() { return imageRawData; }
    public void setImageRawData(String imageRawData) { this.imageRawData = imageRawData; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public boolean getSaveMethod() { return saveMethod; }
    public void setSaveMethod(boolean saveMethod) { this.saveMethod = saveMethod; }
}
