package app.currency;

import L6.n_2;

import java.util.List;

public abstract class PaymentMethods {
    
    /**
     * Order is kept as given: cash first, then bank account.
     */
    public static final List paymentMethods = n_2.w0(new PaymentMethod[]{PaymentMethod.CASH, PaymentMethod.BANK_ACCOUNT});
    
}
