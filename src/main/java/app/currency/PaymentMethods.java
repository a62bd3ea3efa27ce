/*
 * Fixed list of two payment methods, cash first and then bank account, built once when the class
 * loads.
 */
package app.currency;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class PaymentMethods {
    
    public static final List paymentMethods = CollectionsKt.listOf(new PaymentMethod[]{PaymentMethod.CASH, PaymentMethod.BANK_ACCOUNT});
    
}
