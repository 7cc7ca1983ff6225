// Stand-in for the Duoku single-game SDK's GamePropsInfo: the item the pay center sells.
package com.duoku.platform.single.item;

public class GamePropsInfo {
	private final String propsId, price, title, userData;
	private String thirdPay;

	public GamePropsInfo(String propsId, String price, String title, String userData) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userData = userData;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}

	@Override
	public String toString() {
		return propsId + " " + price + " " + title + " " + userData + " " + thirdPay;
	}
}
