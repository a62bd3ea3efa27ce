/*
 * Carries a suspended fetch call of IncomeExpenseType. On resume it records the result, sets the
 * sign bit of label and calls fetch again, passing itself.
 */
package budgets;

public final class FetchContinuation extends Q6.c_2 {
    public Object result;
    public int label;
    public final IncomeExpenseType outer;

    public FetchContinuation(IncomeExpenseType outer, O6.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetch(null, this);
    }
}
