/*
 * Stand-in for the billing SDK's shop item (com.platform.smspay.mm): name, description, price in yuan.
 */
package com.platform.smspay.mm.model;

public final class PayItem {
	public String name;
	public String description;
	public double price;

	public PayItem(String name, String description, double price) {
		this.name = name;
		this.description = description;
		this.price = price;
	}
}
