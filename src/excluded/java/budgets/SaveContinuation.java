/*
 * Carries a suspended save call of IncomeExpenseType. Resuming stores the result, sets the sign
 * bit of label and re-enters save with itself; collector is never set here.
 */
package budgets;

public final class SaveContinuation extends Q6.c_2 {
    public r7.i_2 collector;
    public Object result;
    public int label;
    public final IncomeExpenseType outer;

    public SaveContinuation(IncomeExpenseType outer, O6.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.save(null, this);
    }
}
