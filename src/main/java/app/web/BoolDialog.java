package app.web;

import pipeline.PipelineStep;

/**
 * A pipeline step that only carries a visibility flag; handle does nothing.
 */
public final class BoolDialog extends PipelineStep {
    @Override
    public final void handle() {
    }

    public BoolDialog(final boolean visible) {
        super(visible);
    }
}
