package crypto;

/** The analytics client's configuration: the address its events are sent to. */
public final class BlockingStepRunnable {
    private String baseUrl;

    public BlockingStepRunnable(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
