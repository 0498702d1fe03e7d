// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package premium;

/** Holds whether the user has paid: unpaid, unless a test's own call sets it. */
public class PremiumManager {

    private boolean premium;

    public boolean isPremium() {
        return premium;
    }

    /** For tests only: no purchase can happen here. */
    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
