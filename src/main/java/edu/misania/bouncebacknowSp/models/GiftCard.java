/*
 * Serializable gift card record that holds the ids of its card, assessment, issuer and category,
 * the amount, the code, the display names, and a redeem link; it is filled and read only through
 * getters and setters with no checks.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

public class GiftCard implements Serializable {
    private int GiftCardId;
    private int AssessmentId;
    private int IssuerId;
    private int CategoryId;
    /**
     * Boxed Float, so null means no amount was set, while the int ids read as 0 when unset.
     */
    private Float Amount;
    private String Code;
    private String CategoryName;
    private String IssuerName;
    private String AssessmentName;
    /**
     * Stored as a plain string with no format check.
     */
    private String RedeemURL;

    public int getGiftCardId() {
        return GiftCardId;
    }

    public void setGiftCardId(int giftCardId) {
        GiftCardId = giftCardId;
    }

    public int getIssuerId() {
        return IssuerId;
    }

    public void setIssuerId(int issuerId) {
        IssuerId = issuerId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public Float getAmount() {
        return Amount;
    }

    public void setAmount(Float amount) {
        Amount = amount;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getIssuerName() {
        return IssuerName;
    }

    public void setIssuerName(String issuerName) {
        IssuerName = issuerName;
    }

    public int getAssessmentId() {
        return AssessmentId;
    }

    public void setAssessmentId(int assessmentId) {
        AssessmentId = assessmentId;
    }

    public String getAssessmentName() {
        return AssessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        AssessmentName = assessmentName;
    }

    public String getRedeemURL() {
        return RedeemURL;
    }

    public void setRedeemURL(String redeemURL) {
        RedeemURL = redeemURL;
    }
}
