package solution.gss.com.common;

/**
 * Provides a {@link BillingManager} instance.
 */
public interface BillingProvider {
    /**
     * Returns an instance of BillingManager
     */
    public BillingManager getBillingManager();
}
