/*
 * Reuses the Policies document list with the manuals layout, list view and the MANUALS extra key.
 */
package vigilance.moil.nic.in;

public class Manuals extends Policies {

    public Manuals() {
        super(R.layout.activity_manuals, R.id.lvManuals, "MANUALS");
    }
}
