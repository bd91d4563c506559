/*
 * Holds seven String fields describing a bank card and a transaction's reference and voucher data,
 * exposed through plain getters and setters, and renders them as JSON-style text in toString.
 */
package com.brinetec.android.plugin.util;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java object serialization; every field is a
 * String, so none needs custom handling.
 */
public class BankCard implements Serializable {
	private String cardHeader;
	private String cardName;//银行名称
	private String cardType;//卡类型
	private String cardSrc;//卡氏图片src
    private String cardRemark;//银行卡名称 中国银行借记卡
    private String reference;//银行参考号
    private String tranData;//凭证信息
	
	public String getCardHeader() {
		return cardHeader;
	}
	public String getCardName() {
		return cardName;
	}
	public String getCardRemark() {
		return cardRemark;
	}
	public String getCardSrc() {
		return cardSrc;
	}
	public String getCardType() {
		return cardType;
	}
    public String getReference() {
        return reference;
    }
    public String getTranData() {
        return tranData;
    }
	public void setCardHeader(String cardHeader) {
		this.cardHeader = cardHeader;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setCardRemark(String cardRemark) {
		this.cardRemark = cardRemark;
	}
	public void setCardSrc(String cardSrc) {
		this.cardSrc = cardSrc;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
    public void setReference(String reference) {
        this.reference = reference;
    }
    
    public void setTranData(String tranData) {
        this.tranData = tranData;
    }
    @Override
    public String toString() {
        // Builds the text by plain concatenation in a fixed key order, with no JSON library. A
        // null field prints as the word null inside quotes: a null cardName gives
        // "CardName":"null".
        return "{\"CardHeader\":\"" + cardHeader 
                + "\",\"CardName\":\"" + cardName+ "\",\"CardType\":\"" + cardType+
                "\",\"CardSrc\":\"" +cardSrc+"\",\"CardRemark\":\"" +cardRemark+ "\", \"Reference\":\"" + reference + "\", \"TranData\":\"" + tranData + "\"}";
    }
	
}
