/*
 * Pairs a gift id with an address id; the constructor sets both.
 */
package cn.jaldetor.mryxtzd.module.position.address.bean;

public class PrizeDrawEvent {

    public int giftId;
    public int addressId;

    public PrizeDrawEvent(int giftId, int addressId) {
        this.giftId = giftId;
        this.addressId = addressId;
    }
}
