/*
 * Contract for a customer object that reports an integer identifier.
 */
package com.valdetra.customer;

public interface ICustomer {

	public int getCustomerId();
}
