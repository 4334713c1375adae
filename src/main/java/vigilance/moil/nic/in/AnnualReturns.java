/*
 * Reuses the Policies document list with its own layout, list view and extra key.
 */
package vigilance.moil.nic.in;

public class AnnualReturns extends Policies {

    public AnnualReturns() {
        super(R.layout.activity_annual_returns, R.id.lvAnnualReturns, "ANNUALREPORTS");
    }
}
