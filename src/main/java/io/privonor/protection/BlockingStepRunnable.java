package io.privonor.protection;

/**
 * The request verifier's configuration, read from the SDK's tag.
 */
public final class BlockingStepRunnable {
    public final String tag;

    private BlockingStepRunnable(String tag) {
        this.tag = tag;
    }

    public static BlockingStepRunnable fromString(String tag) {
        return new BlockingStepRunnable(tag);
    }
}
